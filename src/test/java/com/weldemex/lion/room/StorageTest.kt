/*
 * Checks the Room layer: users keep their timestamps only to the second, the enabled flags decide
 * which user, server and hosts are read, disableAll clears those flags, and Converters map epoch
 * seconds to LocalDateTime in the default zone and back. The init block clears the database
 * singleton before the database field is read, so each test gets a new database.
 */
package com.weldemex.lion.room

import com.weldemex.lion.app
import com.weldemex.lion.freshDevice
import com.weldemex.lion.io
import com.weldemex.lion.room.entity.Host
import com.weldemex.lion.room.entity.Server
import com.weldemex.lion.room.entity.User
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    /**
     * Initialisers run in declaration order, so the singleton is cleared before getDatabase below
     * runs.
     */
    init { freshDevice() }
    private val database = AppDatabase.getDatabase(app)

    @Test
    fun usersKeepTheirDatesToTheSecondAndOneIsEnabled() {
        val expiry = LocalDateTime.of(2030, 5, 6, 7, 8, 9, 123_000_000)
        val created = LocalDateTime.of(2024, 1, 2, 3, 4, 5)
        io {
            app.userRepository.insert(User(0, "old", "p", null, "Active", created, created, created, false))
            app.userRepository.insert(User(0, "alice", "secret1", "hi", "Active", expiry, created, created, true))
        }
        val enabled = io { app.userRepository.getEnabled() }
        assertEquals("alice", enabled.username)
        // The expiry's fraction of a second is lost in storage; created has none and comes back
        // equal.
        assertEquals(expiry.truncatedTo(ChronoUnit.SECONDS), enabled.expiration)
        assertEquals(created, enabled.created)
        io { database.userDao().disableAll() }
        assertEquals(listOf(false, false), io { database.userDao().getAll().map { it.enabled } })
    }

    @Test
    fun onlyEnabledServersAndHostsAreRead() {
        val dao = database.serverDao()
        io {
            app.serverRepository.insert(Server(0, "old.example", 80, 443, "http", 1935, false))
            app.serverRepository.insert(Server(0, "tv.example", 8080, 8443, "https", null, true))
            // The blank entry is not stored, since only the two real hostnames are read back
            // below.
            app.hostRepository.insert(listOf("http://a.example", " ", "http://b.example"))
            database.hostDao().insert(Host(0, "http://off.example", false))
        }
        // copy(uid = 0) clears the generated key so the row can equal the inserted value.
        assertEquals(Server(0, "tv.example", 8080, 8443, "https", null, true), io { dao.getEnabled() }.copy(uid = 0))
        assertEquals(listOf("http://a.example", "http://b.example"), io { database.hostDao().getEnabledHosts().map { it.hostname } })
        io { dao.disableAll() }
        assertNull(io<Server?> { dao.getEnabled() })
    }

    @Test
    fun convertersMapNullToNullAndRoundTripInTheDeviceZone() {
        val converters = Converters()
        assertNull(converters.fromTimestamp(null))
        assertNull(converters.dateToTimestamp(null))
        val zone = TimeZone.getDefault()
        // Pinning the zone keeps the expected values fixed on any machine; finally restores it for
        // later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        try {
            assertEquals(LocalDateTime.of(2024, 1, 1, 1, 0), converters.fromTimestamp(1704067200))
            assertEquals(1704067200L, converters.dateToTimestamp(LocalDateTime.of(2024, 1, 1, 1, 0)))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}

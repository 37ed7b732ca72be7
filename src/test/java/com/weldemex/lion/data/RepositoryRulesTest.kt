package com.weldemex.lion.data

import com.weldemex.lion.app
import com.weldemex.lion.exception.AccountExpiredException
import com.weldemex.lion.freshDevice
import com.weldemex.lion.io
import com.weldemex.lion.room.AppDatabase
import com.weldemex.lion.signIn
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryRulesTest {
    private val device = freshDevice()
    private val database = AppDatabase.getDatabase(app)

    private fun activeUserError() = (io { app.mainRepository.getActiveUser() } as Result.Error).exception

    @Test
    fun anUnreachableHostGivesAnIOException() {
        device.signIn()
        device.stop()
        assertTrue(activeUserError() is IOException)
    }

    @Test
    fun noEnabledUserCountsAsExpired() {
        device.signIn()
        io { database.userDao().disableAll() }
        assertTrue(activeUserError() is AccountExpiredException)
    }

    @Test
    fun anExpiredLoginLeavesTheDatabaseAsItWas() {
        device.signIn()
        val before = io { database.userDao().getAll() to database.serverDao().getAll() }
        val result = device.signIn("bob", "secret2")
        assertTrue((result as Result.Error).exception is AccountExpiredException)
        assertEquals(before, io { database.userDao().getAll() to database.serverDao().getAll() })
    }
}

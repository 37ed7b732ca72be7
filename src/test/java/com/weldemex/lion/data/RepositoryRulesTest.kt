/*
 * Pins down the error rules of the repositories: what getActiveUser reports when the panel is
 * unreachable or no stored user is enabled, that a login needs a stored host, that a refused login
 * leaves the user and server tables untouched, and how blank port fields in a panel reply are
 * stored. Most tests use the shared test panel; the last starts its own HttpServer on a free
 * loopback port so it can serve a hand-made reply.
 */
package com.weldemex.lion.data

import com.weldemex.lion.app
import com.weldemex.lion.exception.AccountExpiredException
import com.weldemex.lion.freshDevice
import com.weldemex.lion.io
import com.weldemex.lion.room.AppDatabase
import com.weldemex.lion.signIn
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryRulesTest {
    private val device = freshDevice()
    private val database = AppDatabase.getDatabase(app)

    /**
     * The cast to Result.Error makes a test fail with a ClassCastException if getActiveUser
     * succeeds.
     */
    private fun activeUserError() = (io { app.mainRepository.getActiveUser() } as Result.Error).exception

    @Test
    fun anUnreachableHostGivesAnIOException() {
        device.signIn()
        device.stop()
        assertTrue(activeUserError() is IOException)
    }

    @Test
    fun aLoginWithNoStoredHostFails() {
        // No signIn has run on this fresh database, so there is no host to send the login to.
        assertTrue(io { app.loginRepository.login("alice", "secret1") } is Result.Error)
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
        // Both tables are snapshotted as one pair, so a single assertEquals compares users and
        // servers together.
        val before = io { database.userDao().getAll() to database.serverDao().getAll() }
        val result = device.signIn("bob", "secret2")
        assertTrue((result as Result.Error).exception is AccountExpiredException)
        assertEquals(before, io { database.userDao().getAll() to database.serverDao().getAll() })
    }

    @Test
    fun aLoginWithEmptyPortsStillEnablesItsServer() {
        // Port 0 lets the system choose a free port, read back below through panel.address.port.
        val panel = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        panel.createContext("/api.php") { exchange ->
            val body = ("{\"user_info\": {\"username\": \"alice\", \"password\": \"secret1\", \"message\": \"\", " +
                "\"status\": \"Active\", \"exp_date\": \"4102444800\", \"created_at\": \"1704067200\", " +
                "\"allowed_output_formats\": [\"m3u8\"]}, \"server_info\": {\"url\": \"127.0.0.1\", \"port\": \"80\", " +
                "\"https_port\": \"\", \"server_protocol\": \"http\", \"rtmp_port\": \"\"}}").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        panel.start()
        try {
            io { app.hostRepository.insert(listOf("http://127.0.0.1:${panel.address.port}")) }
            assertTrue(io { app.loginRepository.login("alice", "secret1") } is Result.Success)
            // The reply has empty https_port and rtmp_port strings; the login must still succeed
            // and store port 80 on the enabled server.
            assertEquals(80, io { database.serverDao().getEnabled().port })
        } finally {
            // stop(0) closes the server at once rather than waiting for open exchanges.
            panel.stop(0)
        }
    }
}

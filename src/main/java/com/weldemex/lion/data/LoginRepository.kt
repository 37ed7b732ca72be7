package com.weldemex.lion.data

import android.content.Context
import android.util.Log
import com.weldemex.lion.exception.AccountExpiredException
import com.weldemex.lion.helper.ApiClient
import com.weldemex.lion.room.dao.HostDao
import com.weldemex.lion.room.dao.ServerDao
import com.weldemex.lion.room.dao.UserDao
import com.weldemex.lion.room.entity.Server
import com.weldemex.lion.room.entity.User
import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Class that requests authentication and user information from the remote data source and
 * maintains an in-memory cache of login status and user credentials information.
 */

class LoginRepository(
    private val context: Context,
    private val userDao: UserDao,
    private val hostDao: HostDao,
    private val serverDao: ServerDao) {

    // in-memory cache of the loggedInUser object
    var user: User? = null
        private set

    val isLoggedIn: Boolean
        get() = user != null

    fun logout() {
        user = null
    }

    suspend fun login(username: String, password: String): Result<User> {
        // Blank credentials return an Error without touching the network or the database.
        if (username.isNotBlank() && password.isNotBlank()) {
            val scope = CoroutineScope(Dispatchers.IO)
            val deferredLogin = scope.async {
                // One enabled host is picked at random per attempt; with none stored, as when no
                // Remote Config fetch has succeeded yet, the login fails like an unreachable host.
                val host = hostDao.getEnabledHosts().randomOrNull()
                    ?: return@async Result.Error(IOException("host unreachable !! "))
                try {
                    val apiClient = ApiClient(host.hostname!!, context)

                    val loginResponse = apiClient.login(username, password)
                    val userInfo = loginResponse.userInfo
                    // Only the exact status "Active" logs in; any other value leaves the database
                    // untouched and returns AccountExpiredException.
                    if (userInfo.status.equals("Active")) {
                        // enable user and disable the others
                        userDao.disableAll()
                        // Dates arrive as epoch-second strings and are converted in the device
                        // zone; a non-numeric value throws NumberFormatException, which is not
                        // caught.
                        userDao.insert(
                            User(
                                0,
                                userInfo.username,
                                userInfo.password,
                                userInfo.message,
                                userInfo.status,
                                LocalDateTime.ofInstant(
                                    Instant.ofEpochSecond(userInfo.expDate.toLong()),
                                    ZoneId.systemDefault()
                                ),
                                LocalDateTime.ofInstant(
                                    Instant.ofEpochSecond(userInfo.createdAt.toLong()),
                                    ZoneId.systemDefault()
                                ),
                                LocalDateTime.now(),
                                true
                            )
                        )
                        // enable server and disable the others
                        val serverInfo = loginResponse.serverInfo
                        // Same order as for users; port strings that are not integers are stored
                        // as null.
                        serverDao.disableAll()
                        serverDao.insert(
                            Server(
                                0,
                                serverInfo.url,
                                serverInfo.port.toIntOrNull(),
                                serverInfo.httpsPort.toIntOrNull(),
                                serverInfo.protocol,
                                serverInfo.rtmpPort.toIntOrNull(),
                                true
                            )
                        )
                        // The cache is filled from the stored row, not from the object just built.
                        user = userDao.getEnabled()
                        return@async Result.Success(user!!)
                    }
                    else {
                        return@async Result.Error(AccountExpiredException())
                    }

                } catch (e: IOException) {
                    Log.e("API", "Erreur cnx", e)
                    // The cause is only logged; callers get a generic message.
                    return@async Result.Error(IOException("host unreachable !! "))
                }
            }
            return deferredLogin.await()
        } else {
            return Result.Error(IOException("Username or Password is Blank"))
        }
    }
}

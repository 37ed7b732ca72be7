package com.weldemex.lion

import com.weldemex.lion.data.Result
import com.weldemex.lion.device.Device
import com.weldemex.lion.room.AppDatabase
import com.weldemex.lion.room.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

val app: CoreApplication get() = RuntimeEnvironment.getApplication() as CoreApplication

/** Each test's application gets its own database, not the previous test's singleton. */
fun freshDevice(): Device {
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    return Device()
}

/** Runs on the IO dispatcher, since Room refuses the main thread. */
fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

/** Stores the panel as the app's host and signs in through the app's own login. */
fun Device.signIn(username: String = "alice", password: String = "secret1"): Result<User> = io {
    app.hostRepository.insert(listOf(panelUrl))
    app.loginRepository.login(username, password)
}

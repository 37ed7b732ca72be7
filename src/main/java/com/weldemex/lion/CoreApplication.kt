/*
 * Sets up the app's data layer. Room database access is opened lazily and shared by five
 * repositories, each also created on first use. Login and main repositories get the application
 * context plus the user, host and server DAOs; the others wrap a single DAO.
 */
package com.weldemex.lion

import android.app.Application

import com.weldemex.lion.data.LoginRepository
import com.weldemex.lion.data.MainRepository
import com.weldemex.lion.room.AppDatabase
import com.weldemex.lion.room.repository.HostRepository
import com.weldemex.lion.room.repository.ServerRepository
import com.weldemex.lion.room.repository.UserRepository

class CoreApplication: Application() {
    /**
     * Lazy, so getDatabase runs only when a repository is first touched; every repository here
     * then takes its DAOs from this one cached instance.
     */
    private val database by lazy { AppDatabase.getDatabase(this) }

    // Reference to the repository
    val loginRepository: LoginRepository by lazy { LoginRepository(applicationContext,
        database.userDao(), database.hostDao(), database.serverDao()
    ) }

    /**
     * Same inputs as loginRepository, but its own separate instance.
     */
    val mainRepository: MainRepository by lazy { MainRepository(applicationContext,
        database.userDao(), database.hostDao(), database.serverDao()
    ) }

    val hostRepository: HostRepository by lazy { HostRepository(database.hostDao()) }

    val userRepository: UserRepository by lazy { UserRepository(database.userDao()) }

    val serverRepository: ServerRepository by lazy { ServerRepository(database.serverDao()) }
}

/*
 * Wraps the user DAO; the user field is fetched once at construction, while getEnabled queries the
 * DAO on each call.
 */
package com.weldemex.lion.room.repository

import com.weldemex.lion.room.dao.UserDao
import com.weldemex.lion.room.entity.User

class UserRepository(private val userDao: UserDao) {
    val user = userDao.getEnabled()

    suspend fun insert(user: User) {
        userDao.insertAll(user)
    }

    suspend fun getEnabled(): User {
        return userDao.getEnabled()
    }
}

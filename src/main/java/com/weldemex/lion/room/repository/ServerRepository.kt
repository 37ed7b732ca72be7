/*
 * Wraps the server DAO, exposing the enabled server and passing inserts straight through.
 */
package com.weldemex.lion.room.repository

import com.weldemex.lion.room.dao.ServerDao
import com.weldemex.lion.room.entity.Server

class ServerRepository(private val serverDao: ServerDao) {
    /**
     * Read once when the repository is built.
     */
    val server = serverDao.getEnabled()

    suspend fun insert(server: Server) {
        serverDao.insert(server)
    }
}

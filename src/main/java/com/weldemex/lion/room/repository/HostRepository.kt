/*
 * Wraps the host DAO, exposing enabled hosts and saving non-blank host strings as Host entities.
 */
package com.weldemex.lion.room.repository

import com.weldemex.lion.room.dao.HostDao
import com.weldemex.lion.room.entity.Host

class HostRepository(private val hostDao: HostDao) {
    /**
     * Read once at construction, so later inserts don't refresh it.
     */
    val hosts: List<Host> = hostDao.getEnabledHosts()

    suspend fun insert(hosts: List<String>) {
        hostDao.insertAll(hosts.filter { it.isNotBlank() }.map { Host(it) })
    }
}

/*
 * Room data access for Host rows: listing all of them by uid or only the enabled ones, adding them
 * and deleting them.
 */
package com.weldemex.lion.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldemex.lion.room.entity.Host

@Dao
interface HostDao {

    @Query("SELECT * FROM host ORDER BY uid ASC")
    fun getAll(): List<Host>

    @Query("SELECT * FROM host WHERE enabled = true")
    fun getEnabledHosts(): List<Host>

    /**
     * A row whose key clashes with an existing one is skipped, not overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(hosts: List<Host>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg hosts: Host)

    @Delete
    fun delete(host: Host)
}

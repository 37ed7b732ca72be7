/*
 * Room data access for Server rows, where the enabled flag marks the current server; disableAll
 * clears that flag on every row.
 */
package com.weldemex.lion.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldemex.lion.room.entity.Server

@Dao
interface ServerDao {

    @Query("SELECT * FROM server ORDER BY uid ASC")
    fun getAll(): List<Server>

    /**
     * LIMIT 1 with no ORDER BY, so if several rows are enabled, which one comes back is not fixed.
     */
    @Query("SELECT * FROM server WHERE enabled = true LIMIT 1")
    fun getEnabled(): Server

    @Query("UPDATE server SET enabled = false WHERE enabled = true")
    fun disableAll()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg server: Server)

    @Delete
    fun delete(server: Server)
}

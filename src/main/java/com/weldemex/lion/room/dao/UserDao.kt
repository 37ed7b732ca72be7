/*
 * Room data access for User rows, where enabled marks the active account; besides plain queries
 * and writes, updateData refreshes that account from login data.
 */
package com.weldemex.lion.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldemex.lion.data.model.UserLoginData
import com.weldemex.lion.room.entity.User
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

@Dao
interface UserDao {

    @Query("SELECT * FROM user ORDER BY uid ASC")
    fun getAll(): List<User>

    @Query("SELECT * FROM user WHERE enabled = true LIMIT 1")
    fun getEnabled(): User

    @Query("UPDATE user SET enabled = false WHERE enabled = true")
    fun disableAll()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg users: User)

    /**
     * Unlike insertAll, a clashing key replaces the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: User)

    @Delete
    fun delete(user: User)

    @Update
    fun update(user: User)

    /**
     * Reads the enabled user, changes it in place, then writes it back by primary key through
     * update, and returns the changed object.
     */
    fun updateData(data: UserLoginData): User {
        val user = getEnabled()
        // expDate is read as epoch seconds in the default zone, the same reading
        // Converters.fromTimestamp uses.
        user.expiration = LocalDateTime.ofInstant(Instant.ofEpochSecond(data.userInfo.expDate.toLong()), ZoneId.systemDefault())
        user.status = data.userInfo.status
        update(user)
        return user
    }
}

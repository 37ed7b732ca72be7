/*
 * Room entity for an account's credentials, message, status and timestamps; the timestamps are
 * stored through Converters as epoch seconds.
 */
package com.weldemex.lion.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * status and expiration are var so UserDao.updateData can change them in place, and lastLogin is
 * the only timestamp that may not be null.
 */
@Entity
data class User(
    @PrimaryKey(autoGenerate = true) val uid: Int,
    @ColumnInfo(name = "username") val username: String,
    @ColumnInfo(name = "password") val password: String,
    @ColumnInfo(name = "message") val message: String?,
    @ColumnInfo(name = "status") var status: String?,
    @ColumnInfo(name = "expiration") var expiration: LocalDateTime?,
    @ColumnInfo(name = "created") val created: LocalDateTime?,
    @ColumnInfo(name = "last_login") val lastLogin: LocalDateTime,
    @ColumnInfo(name = "enabled") val enabled: Boolean
)

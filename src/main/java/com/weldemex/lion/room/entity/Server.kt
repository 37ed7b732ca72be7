/*
 * Room entity for a server address: url and protocol, optional plain, HTTPS and RTMP ports, and an
 * enabled flag.
 */
package com.weldemex.lion.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A uid of 0 on insert lets Room generate the key.
 */
@Entity
data class Server(
    @PrimaryKey(autoGenerate = true) val uid: Int,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "port") val port: Int?,
    @ColumnInfo(name = "https_port") val httpsPort: Int?,
    @ColumnInfo(name = "protocol") val protocol: String,
    @ColumnInfo(name = "rtmp_port") val rtmpPort: Int?,
    @ColumnInfo(name = "enabled") val enabled: Boolean
)

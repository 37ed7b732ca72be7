/*
 * Room entity for a host name with an enabled flag.
 */
package com.weldemex.lion.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Host(
    @PrimaryKey(autoGenerate = true) val uid: Int,
    @ColumnInfo(name = "hostname") val hostname: String?,
    @ColumnInfo(name = "enabled") val enabled: Boolean
) {
    /**
     * uid 0 lets Room assign the key on insert, and new hosts start enabled.
     */
    constructor(hostname: String) : this(0, hostname, true)
}

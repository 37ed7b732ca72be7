/*
 * Turns nullable LocalDateTime values into whole epoch seconds and back, in the device's default
 * zone, so Room can store them as integer columns.
 */
package com.weldemex.lion.room

import androidx.room.TypeConverter
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

class Converters {

    @TypeConverter
    fun fromTimestamp(value: Long?): LocalDateTime? {
        // Null passes through as null, and any fraction of a second is lost on storage.
        return value?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneId.systemDefault()) }
    }

    @TypeConverter
    fun dateToTimestamp(date: LocalDateTime?): Long? {
        // Same zone as fromTimestamp so values survive a round trip
        return date?.atZone(ZoneId.systemDefault())?.toEpochSecond()
    }

}

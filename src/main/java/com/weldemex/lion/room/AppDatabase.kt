package com.weldemex.lion.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldemex.lion.room.dao.HostDao
import com.weldemex.lion.room.dao.ServerDao
import com.weldemex.lion.room.dao.UserDao
import com.weldemex.lion.room.entity.Host
import com.weldemex.lion.room.entity.Server
import com.weldemex.lion.room.entity.User

/**
 * Room compares the stored schema with these entities on open, so any change to the entities needs
 * a higher version and a migration.
 */
@Database(entities = [User::class, Server::class, Host::class], version = 1)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun serverDao(): ServerDao
    abstract fun hostDao(): HostDao

    companion object {

        // For Singleton instantiation
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // The volatile read lets callers skip the lock once the instance is set; it is read
            // again inside the lock, where another caller may have set it.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps this long-lived singleton from holding on to an
                // Activity or Service.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "lion_ott_database"
                )
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}

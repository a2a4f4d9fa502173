/*
 * Room database at schema version 2 holding Device rows, reached through its deviceDao accessor.
 */
package com.xc.august.lib_db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.xc.august.lib_db.dao.DeviceDao
import com.xc.august.lib_db.entries.Device

@Database(entities = [Device::class], version = 2, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {
    abstract fun deviceDao(): DeviceDao
}

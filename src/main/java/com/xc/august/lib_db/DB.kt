/*
 * Holds a single lazily built Room database and runs device lookups on it. Each method goes
 * through getInstance, which builds the database on first use and adds the migration that creates
 * the device_media table when upgrading from version 1.
 */
package com.xc.august.lib_db

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.xc.august.lib_db.entries.Device

object DB {
    var listener: (Device) -> Unit = {}

    @Volatile
    private var instance: AppDataBase? = null
    fun getInstance(context: Context): AppDataBase {
        // Volatile read first, then a recheck under the lock, so concurrent first calls build only
        // one database.
        return instance ?: synchronized(AppDataBase::class.java) {
            instance ?: Room.databaseBuilder(
                context, AppDataBase::class.java, "xc_smart.DB"
            ).addMigrations(migration_1_2).build().also {
                instance = it
            }

        }
    }

    val migration_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE 'device_media' ('id' INTEGER,'type' INTEGER,'did' TEXT,'uri' TEXT,PRIMARY KEY('id'))")
        }
    }

    fun insert(context: Context, did: String?, path: String,function : (Device) -> Unit) {
        // A null did is queried as the empty string; a found row only gets its path replaced
        // before function receives it.
        val d = getInstance(context).deviceDao().getByDid(did ?: "")
        if (d == null) {
            val dd = Device()
            dd.did = did
            dd.path = path
            getInstance(context).deviceDao().insert(dd)
            function(dd)
        } else {
            d.path = path
            getInstance(context).deviceDao().updateByDid(d)
            function(d)
        }
    }

    fun devicePath(context: Context, did: String): String {
        return getInstance(context).deviceDao().getByDid(did)?.path ?: ""
    }
}

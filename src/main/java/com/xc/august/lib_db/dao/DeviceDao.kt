/*
 * Room accessor for device rows, used by DB to look up, add and change them.
 */
package com.xc.august.lib_db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.xc.august.lib_db.entries.Device

@Dao
interface DeviceDao {
    /**
     * Of rows sharing a did, returns the one with the highest uid; null if none.
     */
    @Query("select * from device where did = :id order by uid desc limit 1")
    fun getByDid(id: String?): Device?

    @Insert
    fun insert(vararg devices: Device)

    @Update
    fun updateByDid(vararg devices: Device): Int
}

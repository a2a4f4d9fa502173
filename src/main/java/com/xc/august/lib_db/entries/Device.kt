package com.xc.august.lib_db.entries

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A device's cover picture: the path of the last screenshot taken for did. DeviceDao orders rows
 * by uid, so a newer row for the same did wins.
 */
@Entity(tableName = "device")
class Device {
    @PrimaryKey(autoGenerate = true)
    var uid: Int = 0
    var did: String? = null
    var path: String? = null
}

/*
 * Describes one Wi-Fi scan entry and implements Parcelable, so Android components can pass it
 * between each other as a Parcel.
 */
package com.xc.august.smart.entries.uniform

import android.os.Parcel
import android.os.Parcelable

class WifiResult(val ssid: String?, val level: Int, val checked: Boolean, val pwd: Boolean) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, and any nonzero byte becomes
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ssid)
        parcel.writeInt(level)
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeByte(if (pwd) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android needs this creator to rebuild instances from a Parcel, and newArray returns an array
     * filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<WifiResult> {
        override fun createFromParcel(parcel: Parcel): WifiResult {
            return WifiResult(parcel)
        }

        override fun newArray(size: Int): Array<WifiResult?> {
            return arrayOfNulls(size)
        }
    }
}

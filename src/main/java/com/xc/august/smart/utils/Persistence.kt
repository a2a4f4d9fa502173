/*
 * Stores strings and booleans in one MMKV instance named by MMKV_ID, opening it by that ID on each
 * call.
 */
package com.xc.august.smart.utils

import com.tencent.mmkv.MMKV

object Persistence {

    const val MMKV_ID = "xc_persistence"

    fun putString(key: String, value: String) {
        MMKV.mmkvWithID(MMKV_ID).encode(key, value)
    }

    fun getString(key: String, defaultValue: String = ""): String {
        // A null result becomes an empty string instead of defaultValue.
        return MMKV.mmkvWithID(MMKV_ID).decodeString(key, defaultValue) ?: ""
    }

    fun putBoolean(key: String, value: Boolean) {
        MMKV.mmkvWithID(MMKV_ID).encode(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return MMKV.mmkvWithID(MMKV_ID).decodeBool(key, defaultValue)
    }
}

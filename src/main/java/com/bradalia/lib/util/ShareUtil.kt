/*
 * Key-value storage over the default MMKV instance, with a put and get pair for each supported
 * type plus removal and clearing. Every call fetches MMKV.defaultMMKV(), so MMKV must be
 * initialized before any method here is used.
 */
package com.bradalia.lib.util

import com.tencent.mmkv.MMKV

object ShareUtil {

    fun putString(key: String, value: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * Falls back to an empty string if decodeString yields null, so callers never receive null.
     */
    fun getString(key: String, defaultValue: String = "") =
        MMKV.defaultMMKV().decodeString(key, defaultValue) ?: ""

    /**
     * Works like getString, but both the default and the null fallback are the literal text
     * "null", so callers compare against that string rather than checking for null.
     */
    fun getToken(key: String, defaultValue: String = "null") =
        MMKV.defaultMMKV().decodeString(key, defaultValue) ?: "null"

    fun putInt(key: String, value: Int) {
        MMKV.defaultMMKV().encode(key, value)
    }

    /**
     * When the key is absent and no default is passed, the numeric getters return -1.
     */
    fun getInt(key: String, defaultValue: Int = -1) =
        MMKV.defaultMMKV().decodeInt(key, defaultValue)

    fun putLong(key: String, value: Long) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun getLong(key: String, defaultValue: Long = -1) =
        MMKV.defaultMMKV().decodeLong(key, defaultValue)

    fun putFloat(key: String, value: Float) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun getFloat(key: String, defaultValue: Float = -1f) =
        MMKV.defaultMMKV().decodeFloat(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false) =
        MMKV.defaultMMKV().decodeBool(key, defaultValue)

    fun remove(key: String) {
        MMKV.defaultMMKV().removeValueForKey(key)
    }

    fun clear() {
        MMKV.defaultMMKV().clearAll()
    }
}

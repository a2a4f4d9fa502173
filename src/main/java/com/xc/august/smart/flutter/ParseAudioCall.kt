/*
 * Parses a DeviceAdvinfo from bytes and reads its JSON model config to find the PETF entry's audio
 * attributes. It then initializes PetAudioRecord at the given path on the IO dispatcher. Flutter
 * receives true if initialization succeeded, false if it threw.
 */
package com.xc.august.smart.flutter

import com.bradalia.lib.util.logD

import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.utils.PetAudioRecord

import common.device.DeviceAdvinfo

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FlutterConnect.parseAudioCall(result: MethodChannel.Result, bytes: ByteArray, path: String) {
    val r = withContext(Dispatchers.IO) {
        // Parse and JSON errors are not caught inside this block and propagate to the caller.
        val behavior = DeviceAdvinfo.parseFrom(bytes)
        val behaviorConfig = gson.fromJson(behavior.modelConfig, ModeConfig::class.java)
        var mconfBean: ModeConfig.MconfBean? = null
        val mconf = behaviorConfig?.mconf
        if (behaviorConfig != null && mconf != null && mconf.isNotEmpty()) {
            try {
                // first throws when no entry has class code PETF; that is swallowed, so the
                // defaults below apply.
                mconfBean = behaviorConfig!!.mconf.first {
                    it.class_code == "PETF"
                }
            } catch (_: Exception) {
            }
        }
        // Any missing attribute falls back to rate 8000, 16 bits, 1 track and codec 41.
        val sampleRate = mconfBean?.conf?.audio_attr?.rate ?: 8000
        val bit = mconfBean?.conf?.audio_attr?.bit ?: 16
        val channel = mconfBean?.conf?.audio_attr?.track ?: 1
        val codec = mconfBean?.conf?.audio_attr?.codec ?: 41
        "codec = $codec".logD()

        var isOpen = false
        try {
            PetAudioRecord.INSTANCE.initRecord(path, sampleRate, bit, channel, codec)
            isOpen = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isOpen
    }
    result.success(r)
}

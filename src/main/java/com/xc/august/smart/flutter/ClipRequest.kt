/*
 * Cuts a clip out of a video. It builds an ffmpeg stream-copy command from the request map, runs
 * it through VideoDecode, then answers Flutter with true, or with an error if any step throws.
 */
package com.xc.august.smart.flutter

import android.util.Log

import com.minotia.player.VideoDecode

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.launch

fun FlutterConnect.clipRequest(params: MutableMap<String, Any?>, result: MethodChannel.Result) {
    try {
        // Each value is turned into a string, parsed as a Double and truncated, so 12.7 becomes
        // 12. A missing key yields "null", which throws and takes the error path.
        val startSec = "${params["startSec"]}".toDouble().toInt()
        val endSec = "${params["endSec"]}".toDouble().toInt()
        val srcPath = "${params["srcPath"]}"
        val targetPath = "${params["targetPath"]}"
        val cmd = "ffmpeg -ss ${convertSecondsToTime(startSec)} -t ${convertSecondsToTime(endSec - startSec)} -accurate_seek -i $srcPath -codec copy -avoid_negative_ts 1 $targetPath"
        val ss=arrayOf(cmd).toList().toTypedArray()[0].split(" ").toTypedArray()
        Log.d("裁剪","开始裁剪${cmd}")
        VideoDecode().ffmpegCmd(ss.size,ss)
        // Success is reported only after ffmpegCmd has returned.
        scope.launch {
            result.success(true)
        }
    } catch (e: Exception) {
        scope.launch {
            result.error("-1", e.localizedMessage, e.cause)
        }
    }
}

/*
 * Records to a file through a Muxer. initParams and initFps store the audio and frame-rate
 * settings. startRecord opens the muxer and sets record. writeVideoData and writeAudioData feed
 * it, and stopRecord releases it and shows a save toast. The path setter turns the given did into
 * a timestamped file under the app's external media folder. pro sums the milliseconds per video
 * frame and is passed to the start callback.
 */
package com.xc.august.smart.utils

import android.content.Context
import android.util.Log
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.string
import com.xc.august.muxer.Muxer
import java.io.File

class Mp4Record(val context:Context) {

    var videoFormat = 1
    var audioFormat = 101
    var rate = 8000
    var channel = 1
    var fps = 15
    var suffix = ".mp4"
    var record = false
    @JvmName("getRecordKt") fun getRecord(): Boolean = record
    var pro = 0L
    // 监听方法！用于显示进度
    var start:((Long)->Unit) = {

    }
    @JvmName("setStartKt") fun setStart(value: ((Long)->Unit)) { start = value }
    val muxer = Muxer()


    /**
     * The assigned value becomes a prefix: "abc" with render 0 yields media/abc_<millis>.mp4. The
     * !! throws if getExternalFilesDir returns null.
     */
    var path = ""
    set(value) {
        val file = context.getExternalFilesDir("media")
        val dir = file!!.path
        val tempDir = File(dir)
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        val time = System.currentTimeMillis()
        val fileName = value + "_" + "$time" + renderSuffix()
        field = File(tempDir, fileName + suffix).path
    }
    // 是否有音频数据
    var hasAudio = false
    @JvmName("getHasAudioKt") fun getHasAudio(): Boolean = hasAudio
    var count = 0
    var render = 0
    private fun renderSuffix():String {
        return if (render == 0 ) "" else "_yitong"
    }

    fun initParams(audioFormat: Int,rate:Int,channel:Int) {
        this.rate = rate
        this.channel = channel
        this.audioFormat = audioFormat
    }

    fun initFps(fps:Int) {
        // A non-positive fps is ignored, so the 1000 / fps step in writeVideoData never divides by
        // zero.
        if (fps > 0) {
            this.fps = fps
        }
        Log.e("msg", "fps == $fps")
    }

    fun startRecord(bytes:ByteArray,hasAudio:Boolean,videoFormat:Int,kFrame:Int,time:Long,did:String?) {
        this.hasAudio = hasAudio
        this.videoFormat = videoFormat
        // Only a packet with kFrame 1 and a non-null did starts recording. Other calls still
        // overwrite hasAudio and videoFormat before returning.
        if (kFrame != 1) return
        if (did == null)return
        path = did
        muxer.initMuxer(path,this.videoFormat,this.audioFormat,rate,channel)
        muxer.setFps(fps)
        muxer.write(this.videoFormat,bytes,kFrame.toLong())
        count++;
        record = true
        Log.e("msg", "录制开始 $time")
    }

    fun writeVideoData(bytes: ByteArray,kFrame:Int,time:Long) {
        count++
        muxer.write(this.videoFormat,bytes,kFrame.toLong())
        // This is integer division: at 15 fps each frame adds 66 ms, so fifteen frames report 990.
        pro += 1000 / fps
        start.invoke(pro)
    }
    fun writeAudioData(bytes: ByteArray,time:Long) {
        if (!hasAudio) return
        if (!record) return
        // Audio is written only while recording with hasAudio set, and never when videoFormat is
        // 10.
        if (videoFormat != 10) {
            muxer.write(this.audioFormat,bytes,0)
        }
    }
    @get:JvmName("isRecordKt") val isRecord: Boolean get() = isRecord()
    fun isRecord():Boolean {
        return record
    }
    fun stopRecord() {
        if (!record) return
        record = false;
        Log.e("msg", "mp4 record count = $count")
        // Counters reset here so the next recording reports progress from zero.
        count = 0
        pro = 0L
        muxer.releaseMuxer()
        MyApp.app.showToast(MyApp.app.string(R.string.save_success))
    }

    companion object{
        const val MAX_TIME = 1000 * 60 * 15
    }
}

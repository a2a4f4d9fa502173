/*
 * Wraps a native MP4 muxer behind a handle held in sink. Call initMuxer first; write, setFps and
 * setSize pass through to native code only while the handle is non-zero, and releaseMuxer stops
 * the muxer and clears it, after which initMuxer can open a new one.
 */
package com.xc.august.muxer

class Muxer {
    init {
        System.loadLibrary("mp4_muxer")
    }

    // 原生 muxer 句柄，0 表示未初始化
    private var sink: Long = 0

    fun initMuxer(
        path: String,
        videoType: Int,
        audioType: Int,
        audioRate: Int,
        channel: Int
    ) {
        // A second call is ignored until releaseMuxer; if the native call returns 0, the muxer
        // stays uninitialized.
        if (sink == 0L){
            sink = initMux(path, videoType, audioType, audioRate, channel)
        }
    }

    fun write(type:Int,data: ByteArray,time:Long){
        if (sink != 0L){
            writeData(sink,type,data,time)
        }
    }

    fun setFps(fps:Int){
        if (sink != 0L){
            setFps(sink,fps)
        }
    }
    fun setSize(width:Int,height:Int){
        if (sink != 0L){
            setSize(sink,width,height)
        }
    }
    fun releaseMuxer(){
        if (sink != 0L){
            stopMux(sink)
            sink = 0
        }
    }

    @Synchronized
    private external fun initMux(
        path: String,
        videoType: Int,
        audioType: Int,
        audioRate: Int,
        channel: Int
    ):Long

    @Synchronized
    private external fun setFps( sink:Long,  fps:Int)
    @Synchronized
    private external fun setSize( sink:Long,  width:Int, height:Int)
    @Synchronized
    private external fun writeData( sink:Long,  type:Int, data: ByteArray,  time:Long)
    @Synchronized
    private external fun stopMux( sink:Long)
}

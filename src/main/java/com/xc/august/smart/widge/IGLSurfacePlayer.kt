package com.xc.august.smart.widge

/**
 * What XCVideoFactoryView asks of its video surface, whichever renderer (XCVideoView or
 * YITongVideoView) it made for the stream.
 */
interface IGLSurfacePlayer {
    fun setYUVData(width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray)
    fun saveImage(did: String)
    fun getCover(did: String, chan: Int)
    fun setScale(b: XCVideoView.ScaleGestures)
    fun setPtzControl(b: Boolean)
    fun setZOrderMediaOverlay(isMediaOverlay: Boolean)
    fun setRenderType(type: Int)
    fun setMoveContrary(contrary: Boolean)
    fun setDetect(axis: List<Int>)
    fun rotate(rotate: Int)
    fun glClear()
    fun release()
}

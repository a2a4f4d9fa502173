/*
 * Hosts one of two player views and feeds them YUV frames from a VideoDecode, passing events out
 * through the replaceable lambda properties. Compressed frames enter through playVideoFrameCodec
 * and are decoded. The decoded planes come back on the FFYuv callback, which hands them to
 * mediaPlayer only while the current child reports a live surface. Losing a surface sets
 * waitKeyFrameFlag, so decoding restarts at the next key frame. outImage_flag links the first
 * rendered frame, the outImage callback and audio decoding. release frees the decoder, cancels
 * mScope and releases the player.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.xc.august.smart.R
import com.xc.august.smart.extension.color
import com.minotia.player.FFYuv
import com.minotia.player.VideoDecode
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class XCVideoFactoryView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    private val videoDecode = VideoDecode(!isInEditMode)
    /**
     * The SupervisorJob keeps one failed child from cancelling the others. Only setOutImage
     * launches here, and after release cancels the scope, its launches do nothing.
     */
    val mScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Written by the child's surfaceSucc callback. While it is false, decoded frames are dropped
     * whole, so neither outImage nor qosChange fires.
     */
    private var surface_created = false
    var render = 0//0:XCVideoView;1:YITongVideoView

    var mediaPlayer: IGLSurfacePlayer? = null
    private var videoHeight: Int = 0
    private var videoWidth: Int = 0
    val watermarkingTag = "watermarking"
    private var waitKeyFrameFlag = false

    var outImage = {}
    @JvmName("setOutImageKt") fun setOutImage(value: () -> Unit) { outImage = value }
    val ft = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * Starts true and is set true again by onResume. The first frame drawn after that clears it
     * and calls outImage. playAudioFrame decodes only once it is false, so audio waits for the
     * first picture.
     */
    private var outImage_flag = true
    var touch = { init: Boolean -> } //滑动事件
    @JvmName("setTouchKt") fun setTouch(value: (Boolean) -> Unit) { touch = value }
    var click = {} //点击事件
    @JvmName("setClickKt") fun setClick(value: () -> Unit) { click = value }
    var playerChange = {}
    @JvmName("setPlayerChangeKt") fun setPlayerChange(value: () -> Unit) { playerChange = value }
    var qosChange: (qos: Int) -> Unit = {}
    @JvmName("setQosChangeKt") fun setQosChange(value: (qos: Int) -> Unit) { qosChange = value }

    init {
        addPlayerView(render)
        videoDecode.setYuvCallback(object : FFYuv {
            override fun callback(y: ByteArray, u: ByteArray, v: ByteArray, w: Int, h: Int) {
                if (surface_created) {
                    if (outImage_flag) {
                        outImage_flag = false
                        outImage()
                    }
                    // videoWidth and videoHeight start at 0, so the first frame always reports.
                    // After that qosChange fires only when the size changes. For example, 1280x720
                    // gives 20, 960x540 gives 10, 640x360 gives 5, and any other size, such as
                    // 800x600, gives 0.
                    if (videoWidth != w || videoHeight != h) {
                        this@XCVideoFactoryView.videoHeight = h
                        this@XCVideoFactoryView.videoWidth = w
                        var qos = 0
                        if (videoWidth == 1920 && videoHeight == 1080 || videoWidth == 1280 && videoHeight == 720) {
                            qos = 20
                        } else if (videoWidth == 960 && videoHeight == 540) {
                            qos = 10
                        } else if (videoWidth == 640 && videoHeight == 360) {
                            qos = 5
                        }
                        Log.e("msg", "qos ${videoWidth}  ${videoHeight}")
                        qosChange(qos)
                    }
                    mediaPlayer?.setYUVData(w, h, y, u, v)

                    // post moves the TextView update onto the UI thread, and the timestamp is
                    // refreshed on every drawn frame. With render 1 no tagged view exists, so the
                    // lookup returns null and nothing changes.
                    post {
                        val view = findViewWithTag(watermarkingTag) as TextView?
                        view?.text = ft.format(System.currentTimeMillis())
                    }
                }
            }
        })
    }

    fun changeRender(render: Int) {
        checkPlayerView(render)
    }

    /**
     * 添加播放器控件
     */

    fun checkPlayerView(r: Int) {
        // Rebuilding only when the value differs keeps the current view and its surface alive
        // across repeated initDecode calls.
        if (this.render != r) {
            addPlayerView(r)
        }
    }

    fun addPlayerView(r: Int, template: String = "") {
        // playerChange runs before the old children are removed. removeAllViews also drops the
        // watermark, which case 0 adds again.
        this.render = r
        playerChange()
        removeAllViews()
        when (render) {
            0 -> {
                // When the surface goes away, frames must resume at a key frame, because deltas
                // decoded against a lost picture cannot be rendered correctly.
                mediaPlayer = XCVideoView(context).apply { surfaceSucc = { surface_created = it; if (!it) waitKeyFrameFlag = true } }
                    .apply { setTouch { touch(it) } }
                    .apply { setClick { click() } }
                addView(mediaPlayer as XCVideoView)
                addView(TextView(context).apply {
                    textSize = 12f
                    setTextColor(color(context, R.color.uniform_text_white_color))
                    text = ft.format(System.currentTimeMillis())
                    tag = watermarkingTag
                    // Hidden until showWatermarking receives 2.
                    visibility = View.GONE
                }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(6, 6, 0, 0)
                })
            }
            1 -> {
                mediaPlayer = YITongVideoView(context).apply { surfaceSucc = { surface_created = it; if (!it) waitKeyFrameFlag = true } }
                    .apply { setTouch { touch(it) } }
                    .apply { setClick { click() } }
                addView(mediaPlayer as YITongVideoView)
            }
        }
    }

    /**
     * 释放解码器资源
     */
    fun releaseVideoCodec() {
        videoDecode.free()
    }

    /**
     * 开启音频解码器
     */
    fun startAudioPlayer(audioFormat: Int, sampleRate: Int, channelCount: Int, deep: Int, streamType: Int = AudioManager.STREAM_MUSIC) {
        Log.e("msg", "sampleRate = $sampleRate channelCount = $channelCount deep = $deep")
        videoDecode.initAudioDecode(audioFormat, sampleRate, deep, channelCount, streamType)
    }

    /**
     * 添加要解码的音频数据
     * @param frame
     */
    fun playAudioFrame(frame: ByteArray) {
        if (!outImage_flag) {
            videoDecode.audioDecode(frame)
        }
    }

    fun pauseAudioPlayer() {

    }

    fun releaseAudioPlayer() {

    }

    /**
     * 开启视频解码器
     */
    fun initDecode(type: Int, render: Int) {
        checkPlayerView(render)
        videoDecode.initDecode(type)
    }

    /**
     * 添加要解码的视频数据
     * @param frame
     * @param keyFrame
     */
    fun playVideoFrameCodec(frame: ByteArray, keyFrame: Int) {
        // While waiting, non-key frames are discarded rather than queued. The first frame with
        // keyFrame == 1 clears the wait and is decoded.
        if (waitKeyFrameFlag){
            if (keyFrame == 1) {
                waitKeyFrameFlag = false
                videoDecode.decode(frame)
            }
        } else {
            videoDecode.decode(frame)
        }
    }

    /**
     * 截图
     * @param did
     */
    fun saveImage(did: String) {
        mediaPlayer?.saveImage(did)
    }

    /**
     * @param did
     * @param chan
     */
    fun getCover(did: String, chan: Int) {
        mediaPlayer?.getCover(did, chan)
    }

    //设置显示图片
    fun setOutImage(flag: Boolean) {
        // The new value takes effect 1000 ms later on an IO thread. An onResume or frame callback
        // in that window can be overwritten by it.
        mScope.launch {
            delay(1000)
            outImage_flag = flag
        }
    }

    //重连自动截屏
    fun onResume() {
        // Lets the next drawn frame, after a reconnect, trigger outImage again and pause audio
        // decoding until then.
        outImage_flag = true
    }

    fun setScale(b: XCVideoView.ScaleGestures) {
        mediaPlayer?.setScale(b)
    }

    fun setPtzControl(b: Boolean) {
        mediaPlayer?.setPtzControl(b)
    }

    //大窗口显示-设置播放窗口优先显示
    fun setZOrderMediaOverlay(overlay: Boolean) {
        mediaPlayer?.setZOrderMediaOverlay(overlay)
    }

    //设置显示布局
    fun setRenderType(type: Int) {
        mediaPlayer?.setRenderType(type)
    }

    /**
     * 方向取反
     * @param contrary
     */
    fun setMoveContrary(contrary: Boolean) {
        mediaPlayer?.setMoveContrary(contrary)
    }

    /**
     * 释放所有资源
     */
    fun release() {
        // The decoder is freed first so no further YUV callbacks reach the player. Cancelling
        // mScope drops any pending setOutImage update.
        videoDecode.free()
        mScope.cancel()
        mediaPlayer?.release()
    }


    /**
     * 停止并清空
     */
    fun glClear() {
        mediaPlayer?.glClear()
    }

    /**
     * 绘制人脸框
     */
    fun setDetect(axis: List<Int>) {
        mediaPlayer?.setDetect(axis)
    }

    /**
     * 旋转角度
     */
    fun setRotate(rotate: Int) {
        mediaPlayer?.rotate(rotate)
    }

    //是否显示水印
    fun showWatermarking(osd: Int) {
        Log.e("msg", "osd = ${osd}")
        val view = findViewWithTag(watermarkingTag) as TextView?
        view?.visibility = if (osd == 2) View.VISIBLE else View.GONE
    }


    //设置播放速度
    fun setPlaybackRate(speed: Int) {
        videoDecode.setPlaybackRate(speed)
    }

    fun waitKeyFrame() {
        // Makes playVideoFrameCodec skip frames until the next key frame, the same state a lost
        // surface sets.
        waitKeyFrameFlag = true
    }
}

/*
 * An OpenGL ES 2 view that renders on demand. Encoded packets go into a VideoDecode, and decoded
 * YUV planes come back through the FFYuv callback. There they are kept for snapshots and handed to
 * GlRender2 before requestRender is called. Audio is decoded by VideoDecode or by an AudioDecoder,
 * as chosen in startAudioPlayer, and is passed on only while outImageFlag is clear. The last
 * landscape surface size and the video size together set a letterboxed viewport. Callers run
 * initDecode and startAudioPlayer before feeding frames and release at the end.
 */
package com.minotia.player

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.AudioManager
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import com.minotia.player.mediaCodec.AudioDecoder
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class XCVideoPlayerView : GLSurfaceView {

    var glClear = true
    private var videoWidth = 0
    private var videoHeight = 0
    private val videoDecode = VideoDecode(!isInEditMode)
    private val render: GlRender2

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setEGLContextClientVersion(2)
        // 渲染
        render = GlRender2()
        // 设置GLSurfaceView的渲染器，也就是将该渲染器跟GLSurfaceView关联起来！！！
        setRenderer(render)
        // 需要手动调用requestRender方法才会重新渲染图片
        renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        //嵌入到java中的ffmpeg结果写入到yuv数组中
        videoDecode.setYuvCallback(object : FFYuv {
            override fun callback(y: ByteArray, u: ByteArray, v: ByteArray, width: Int, height: Int) {
                // The first frame after outImageFlag is set fires outImage once; clearing the flag
                // also lets playAudioFrame start passing audio.
                if (outImageFlag) {
                    outImageFlag = false
                    outImage()
                }
                // A resolution change recomputes the viewport and reports a frame-rate value
                // through qosChange: 1920x1080 and 1280x720 give 20, 960x540 gives 10, 640x360
                // gives 5, any other size 0.
                if (videoWidth != width || videoHeight != height) {
                    videoHeight = height
                    videoWidth = width;
                    var videoFps = 0;
                    if ((videoWidth == 1920 && videoHeight == 1080) || (videoWidth == 1280 && videoHeight == 720)) {
                        videoFps = 20;
                    } else if (videoWidth == 960 && videoHeight == 540) {
                        videoFps = 10;
                    } else if (videoWidth == 640 && videoHeight == 360) {
                        videoFps = 5;
                    }


                    glViewport()
                    qosChange(videoFps)
                }
                setYUVData(width, height, y, u, v);
            }
        })
    }

    private fun glViewport() {
        Log.e("msg", "glViewport qos $videoWidth  $videoHeight");
        Log.e("msg", "glViewport size ${size.width}  ${size.height}");
        // Skipped until surfaceChanged has recorded a size and a frame has set the video size.
        if (size.width != 0 && videoWidth != 0) {
            // Fits the video to the surface height and centers it, e.g. a 2400x1080 surface with
            // 1280x720 video gives realW = 1080*1280/720 = 1920 and bottomX = (2400-1920)/2 = 240.
            val realW = size.height * videoWidth / videoHeight;
            val bottomX = (size.width - realW) / 2;
            Log.e("msg", "glViewport realWidth $realW bottomX = $bottomX");
            render.setGlViewport(bottomX, 0, realW, size.height);
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        super.surfaceChanged(holder, format, w, h);
        Log.e("msg", "surfaceChanged");
        // Only landscape sizes are kept; a portrait surface leaves the previous size and viewport
        // in place.
        if (h < w) {
            size = Size(w, h);
            glViewport();
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder);
        Log.e("msg", "surfaceCreated");
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder);
        // With waitKeyFrame on, packets after the surface returns are dropped until a key frame
        // arrives, as handled in playVideoFrameCodec.
        if (waitKeyFrame) {
            waitKeyFrameFlag = true
        }
        // Dropping the stored planes makes getImage and saveImage fail until the next decoded
        // frame.
        y = null;
        u = null;
        v = null;
        clearYuv();
        Log.e("msg", "surfaceDestroyed");
    }

    var y: ByteArray? = null
    var u: ByteArray? = null
    var v: ByteArray? = null
    var yuvWidth = 0
    var yuvHeight = 0
    var nv21: ByteArray? = null
    fun getImage(): YuvImage? {
        if (y != null && v != null && u != null) {
            // Builds NV21 as the Y plane followed by V and U interleaved per sample; a 4x2 frame
            // has 8 Y bytes and 2 each of U and V, so len = 4 is laid out V0 U0 V1 U1 for 12 bytes
            // in total.
            val len = yuvHeight * yuvWidth / 2
            val temp = ByteArray(len)
            for (i in u!!.indices) {
                temp[2 * i] = v!![i]
                temp[2 * i + 1] = u!![i]
            }
            nv21 = ByteArray(yuvWidth * yuvHeight * 3 / 2)
            System.arraycopy(y!!, 0, nv21, 0, y!!.size)
            System.arraycopy(temp, 0, nv21, y!!.size, len)
            return YuvImage(nv21, ImageFormat.NV21, yuvWidth, yuvHeight, null)
        }
        return null
    }

    private fun setYUVData(w: Int, h: Int, y: ByteArray, u: ByteArray, v: ByteArray) {
        this.y = y;
        this.u = u;
        this.v = v;
        yuvHeight = h
        yuvWidth = w
        render.setYUVData(yuvWidth, yuvHeight, y, u, v);
        // The when-dirty render mode draws only after this request.
        requestRender();
    }

    /**
     * The default name is built at call time from did and the current milliseconds. A null did or
     * missing frame logs and returns without writing. Otherwise the directory is created if needed
     * and the frame is written as JPEG at quality 80. block then receives the file after the
     * stream closes.
     */
    @Throws(FileNotFoundException::class)
    fun saveImage(
        saveFile: File,
        did: String?,
        name: String = "${did}_${System.currentTimeMillis()}.jpg",
        block: ((File) -> Unit)? = null
    ) {
        if (did == null) {
            Log.d(this::class.java.name, "saveImage fail because did is null")
            return
        }
        val yuvImage: YuvImage? = getImage();
        if (yuvImage != null) {
            if (!saveFile.exists()) {
                saveFile.mkdirs()
            }
            val imgFile = File(saveFile, name)
            FileOutputStream(imgFile).use { fos ->
                yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 80, fos)
            }
            block?.invoke(imgFile)
        } else {
            Log.e("video_view", "截图失败")
        }
    }

    public fun release() {
        videoDecode.free();
        if (useAudioMediaCodec) {
            audioMediaCodec?.stopAudio();
        }
    }

    private fun clearYuv() {
        if (glClear) {
            render.clearYuv()
        }
    }

    fun playAudioFrame(audioByte: ByteArray) {
        // Audio is dropped while outImageFlag is set, that is until the first video frame arrives
        // or setOutImage(false) is called.
        if (!outImageFlag && waitVideoPlayAudioFlag) {
            if (useAudioMediaCodec) {
                audioMediaCodec?.decode(audioByte)
            } else {
                videoDecode.audioDecode(audioByte)
            }
        }
    }

    public fun initDecode(type: Int) {
        videoDecode.initDecode(type)
    }

    public fun playVideoFrameCodec(videoByte: ByteArray, isKeyFrame: Int) {
        // While waiting, only a packet with isKeyFrame == 1 is decoded and ends the wait; every
        // other packet is discarded.
        if (waitKeyFrameFlag) {
            if (isKeyFrame == 1) {
                waitKeyFrameFlag = false
                videoDecode.decode(videoByte);
            }
        } else {

            videoDecode.decode(videoByte);
        }
    }

    private var waitVideoPlayAudioFlag = true
    private var useAudioMediaCodec = false;
    fun startAudioPlayer(
        audioFormat: Int,
        sampleRate: Int,
        channelCount: Int,
        deep: Int,
        streamType: Int = AudioManager.STREAM_VOICE_CALL,
        useMediaCodec: Boolean = false
    ) {
        // Each call stops and discards any earlier AudioDecoder first; deep is passed on as the
        // bit depth.
        useAudioMediaCodec = useMediaCodec
        audioMediaCodec?.stopAudio()
        audioMediaCodec = null
        Log.e("msg", "sampleRate = $sampleRate channelCount=  $channelCount deep = $deep")
        if (useMediaCodec) {
            audioMediaCodec = AudioDecoder(
                audioFormat,
                sampleRate, channelCount, deep
            )
            audioMediaCodec?.prepare();
        } else {
            videoDecode.initAudioDecode(audioFormat, sampleRate, deep, channelCount, streamType)
        }
    }

    private var audioMediaCodec: AudioDecoder? = null;
    var waitKeyFrame = false
    private var waitKeyFrameFlag = false

    var outImage: () -> Unit = {}

    var qosChange: (Int) -> Unit = {}

    private var outImageFlag = true

    /**
     * Passing true re-arms the one-shot outImage callback and pauses audio until the next video
     * frame.
     */
    fun setOutImage(flag: Boolean) {
        this.outImageFlag = flag
    }

    /**
     * Last landscape surface size; a 0 width means no viewport has been computed yet.
     */
    private var size: Size = Size(0, 0)

}

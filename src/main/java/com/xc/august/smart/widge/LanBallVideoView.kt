/*
 * Renders YUV frames on an OpenGL ES 2.0 surface through GlRender and keeps the latest planes so
 * they can be exported as JPEG snapshots. setYUVData, getImage and the clearing in
 * surfaceDestroyed share the object lock. As a result, a snapshot never mixes planes from two
 * frames and returns null once the surface is gone. saveImage writes on the caller's thread, while
 * getCover writes on a background thread and stores the path through DB.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import com.xc.august.lib_db.DB
import com.minotia.player.GlRender
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

class LanBallVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs) {
    /**
     * These hold the caller's arrays as passed. setYUVData replaces them on every frame, and
     * surfaceDestroyed sets them to null.
     */
    var y: ByteArray? = null
    var u: ByteArray? = null
    var v: ByteArray? = null
    var nv21: ByteArray? = null
    var waitKeyFrame = false
    private var waitKeyFrameFlag = false
    var yuvWidth = 0
    var yuvHeight = 0
    /**
     * When false, surfaceDestroyed keeps the renderer's last picture instead of clearing it.
     */
    var glClear = true
    private val render: GlRender

    init {
        setEGLContextClientVersion(2)
        render = GlRender()
        setRenderer(render)
        // Draws only when requestRender is called, which happens once per setYUVData.
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    @Synchronized
    fun getImage(): YuvImage? {
        if (y == null || v == null || u == null) {
            return null
        }

        // Builds NV21: the full Y plane followed by interleaved V,U bytes. For a 4x2 frame, Y is 8
        // bytes and U and V are 2 bytes each, giving a 4-byte VU block and a 12-byte nv21. U and V
        // are expected to hold width*height/4 bytes each.
        val yuvBytes = ByteArray(yuvWidth * yuvHeight / 2)
        for (i in u!!.indices) {
            yuvBytes[i * 2] = v!![i]
            yuvBytes[i * 2 + 1] = u!![i]
        }

        nv21 = ByteArray(yuvWidth * yuvHeight * 3 / 2)
        System.arraycopy(y, 0, nv21, 0, y!!.size)
        System.arraycopy(yuvBytes, 0, nv21, y!!.size, yuvBytes.size)
        return YuvImage(nv21, ImageFormat.NV21, yuvWidth, yuvHeight, null)
    }

    @Synchronized
    fun setYUVData(width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray) {
        this.y = y
        this.u = u
        this.v = v
        yuvHeight = height
        yuvWidth = width
        // Planes are stored under the lock before this call, so getImage sees the same frame the
        // renderer draws.
        render.setYUVData(width, height, y, u, v)
        requestRender()
    }

    /**
     * A null did aborts with a debug log; the default name adds the current millis so repeated
     * saves get distinct files. doAfterSave runs on the calling thread only after a successful
     * write; a null image just logs and skips it.
     */
    fun saveImage(
        saveFile: File,
        did: String?,
        name: String = "${did}_${System.currentTimeMillis()}.jpg",
        doAfterSave: ((File) -> Unit)? = null
    ) {
        if (did == null) {
            Log.d(this.javaClass.name, "saveImage fail because did is null")
            return
        }
        val image = getImage()
        if (image != null) {
            //获取要放置的目录的 File 类对象
            if (!saveFile.exists()) {
                saveFile.mkdirs()
            }
            //文件绝对路径
            val saveImage = File(saveFile, name)
            FileOutputStream(saveImage).use {
                // Writes a quality-80 JPEG of the whole frame; use closes the stream even if
                // compression throws.
                image.compressToJpeg(Rect(0, 0, image.width, image.height), 80, it)
            }
            Log.e("video_view", "截图成功")
            doAfterSave?.invoke(saveImage)
        } else {
            Log.e("video_view", "截图失败")
        }
    }

    private fun clearYuv() {
        if (glClear) {
            render.clearYuv()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        super.surfaceChanged(holder, format, w, h)
        Log.e("msg", "surfaceChanged")
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        Log.e("msg", "surfaceCreated")
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        // waitKeyFrameFlag is set only here, and only when waitKeyFrame is enabled.
        if (waitKeyFrame) {
            waitKeyFrameFlag = true
        }
        // Cleared under the lock so a concurrent getImage returns null rather than old planes.
        synchronized(this) {
            y = null
            u = null
            v = null
        }
        clearYuv()
        Log.e("msg", "surfaceDestroyed")
    }

    fun getCover(did: String?) {
        // Runs off the caller's thread; getImage's lock keeps the snapshot consistent while frames
        // keep arriving.
        thread {
            try {
                val image = getImage()
                if (image == null) {
                    Log.e("video_view", "截图失败")
                } else {
                    val saveFile = File(context.cacheDir.path + File.separator + "screenShot")
                    if (!saveFile.exists()) {
                        saveFile.mkdirs()
                    }
                    val saveImage = File(saveFile, "$did.png")
                    FileOutputStream(saveImage).use {
                        image.compressToJpeg(Rect(0, 0, image.width, image.height), 80, it)
                    }
                    try {
                        // After DB stores the path, the callback posts its result on the default
                        // EventBus and deletes the files in the did-named folder under screenShot,
                        // if that folder exists.
                        DB.insert(context, did, saveImage.path) {
                            EventBus.getDefault().post(it)
                            val vdhFile = File(saveFile, did)
                            if (vdhFile.exists()) {
                                vdhFile.listFiles()!!.forEach {
                                    it.delete()
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
                Log.e("msg", e.toString())
            }
        }
    }
}

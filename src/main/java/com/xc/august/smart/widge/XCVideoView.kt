/*
 * Shows decoded YUV frames on an OpenGL ES 2 surface through GlRender and keeps the latest planes
 * so they can be saved as JPEG snapshots or covers. Touch events either pan and zoom the picture
 * locally or become PTZ commands sent through Ipc on an IO coroutine scope, depending on support
 * and ptz. The gesture handling is a small state machine: gesturesState, move, startPos,
 * lastScaleWidth and time carry over from one MotionEvent to the next. Frames come in through
 * setYUVData. The caller should call release when done, which cancels pending commands.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.YuvImage
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.bradalia.lib.util.showToast
import com.minotia.player.GlRender
import com.tencent.bugly.crashreport.CrashReport
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.util.PtzCtrlType
import com.xc.august.lib_db.DB
import com.xc.august.smart.R
import com.xc.august.smart.extension.string
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.max

/**
 * 视频播放控件
 */
class XCVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs),
    IGLSurfacePlayer {

    /**
     * Latest planes passed to setYUVData, kept so getImage can rebuild the frame; glClear sets all
     * three back to null.
     */
    var y: ByteArray? = null
    var u: ByteArray? = null
    var v: ByteArray? = null

    /**
     * True while a touch should drive zoom or pan: set on the first finger down and on a second
     * finger, cleared by a third finger, by lifting out of a two-finger pinch, and on the last
     * finger up.
     */
    var move = false

    //图像宽
    var yuvWidth = 0

    //图像高
    var yuvHeight = 0

    /**
     * Buffer built by the latest getImage call; each call replaces it with a new array.
     */
    var nv21: ByteArray? = null

    //yuv 转 nv21
    fun getImage(): YuvImage? {
        // Returns null when any plane is missing, such as before the first frame or after glClear.
        y ?: return null
        v ?: return null
        u ?: return null
        // V and U bytes are interleaved into one array of width*height/2, with V at each even
        // index as NV21 expects; for 640x480 that is 153600 bytes filled from two 76800-byte
        // planes.
        val length = yuvWidth * yuvHeight / 2
        val uv = ByteArray(length)
        u!!.forEachIndexed { index, byte ->
            uv[2 * index] = v!![index]
            uv[2 * index + 1] = u!![index]
        }
        //合并
        nv21 = ByteArray(yuvWidth * yuvHeight * 3 / 2)
        // The Y plane goes first and the interleaved chroma follows it, giving 640*480*3/2 =
        // 460800 bytes in the 640x480 example.
        System.arraycopy(y, 0, nv21, 0, y!!.size)
        System.arraycopy(uv, 0, nv21, y!!.size, uv.size)
        return YuvImage(nv21, ImageFormat.NV21, yuvWidth, yuvHeight, null)
    }

    /**
     * Runs on the calling thread: writes the current frame as a JPEG at quality 80 into the app's
     * external media directory, named by did and the current time in milliseconds, then shows a
     * success toast.
     */
    override fun saveImage(did: String) {
        val image = getImage()
        if (image != null) {
            val fileDir = context.getExternalFilesDir("media")?.path
            // getExternalFilesDir gives null when external storage is not available; this is
            // reported to the crash reporter and nothing is written.
            if (fileDir == null) {
                CrashReport.postCatchedException(Throwable("创建截图文件夹失败"))
                return
            }
            var file = File(fileDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            file = File(file, did + "_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { out ->
                image.compressToJpeg(
                    Rect(0, 0, image.width, image.height), 80,
                    out
                )
            }
            showToast(context, context.string(R.string.save_success))
        } else {
            // No frame is held, so nothing is saved and no toast is shown.
            Log.e("video_view", "截图失败")
        }
    }

    override fun getCover(did: String, chan: Int) {
        // Works on a new thread so that encoding and the DB call stay off the caller's thread.
        Thread {
            val file: File
            val f: File
            try {
                val image = getImage()
                if (image == null) {
                    Log.e("video_view", "截图失败")
                    return@Thread
                }
                // The cover goes to cacheDir/screenShot/<did>.png, overwriting any earlier cover
                // for the same did.
                file = File(context.cacheDir.path + File.separator + "screenShot")
                if (!file.exists()) {
                    file.mkdirs()
                }
                f = File(file, "$did.png")
                FileOutputStream(f).use { out ->
                    image.compressToJpeg(
                        Rect(0, 0, image.width, image.height), 80,
                        out
                    )
                }
            } catch (e: Exception) {
                // Any failure while writing ends the thread here, so DB.insert is only reached
                // once the file has been written.
                Log.e("msg", e.toString())
                return@Thread
            }
            try {
                // The callback posts its argument on the default EventBus and then deletes the
                // files inside screenShot/<did>; exceptions from this step are dropped.
                DB.insert(context, did, f.path) {
                    EventBus.getDefault().post(it)
                    val deviceDir = File(file, did)
                    if (deviceDir.exists()) {
                        deviceDir.listFiles()!!.forEach { file ->
                            file.delete()
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }.start()
    }

    /**
     * PTZ commands are launched here on IO threads; the SupervisorJob keeps one failed command
     * from cancelling the scope, and release cancels it.
     */
    val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    //用于设置是否渲染成功
    var surfaceSucc: ((Boolean) -> Unit) = {
        MainScope()
    }

    //手势类型
    enum class Gestures {
        /**
         * MOVE is the idle state, set at start and on finger up; SCALE marks a pinch; the MOVE_*
         * values record the last pan command sent, so each direction is sent once until it
         * changes.
         */
        MOVE,
        SCALE,
        MOVE_TOP,
        MOVE_LEFT,
        MOVE_RIGHT,
        MOVE_BOTTOM
    }

    //手势状态
    var gesturesState = Gestures.MOVE
    val render: GlRender//图形渲染
    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    var time: Long = 0

    fun stop() {

    }

    //缩放模式
    override fun setScale(b: ScaleGestures) {
        support = b
    }

    /**
     * When true, one-finger drags outside a pinch become PTZ pan commands instead of local
     * panning.
     */
    var ptz = false
    override fun setPtzControl(b: Boolean) {
        ptz = b
    }

    init {
        // The ES version must be set before setRenderer; WHEN_DIRTY means the surface only redraws
        // on requestRender, which setYUVData and the gesture code call.
        setEGLContextClientVersion(2)
        render = GlRender()
        setRenderer(render)
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    //图形变换
    override fun rotate(rotate: Int) {
        render.rotate(rotate)
    }

    //控制回调
    var touch: ((Boolean) -> Unit) = {}

    //点击回调
    var click: (() -> Unit) = {}

    /**用于平移缩放点*/
    var lastScaleWidth = 0

    //-------------------------------------手势处理-----------------------------------
    var startPos = PointF(0f, 0f)

    /**
     * Chooses what a pinch does: None turns the scale branch off, Local transforms the picture,
     * Ptz sends zoom commands.
     */
    sealed class ScaleGestures {
        object None : ScaleGestures()
        object Ptz : ScaleGestures()
        object Local : ScaleGestures()
    }

    var support: ScaleGestures = ScaleGestures.None

    /**
     * Always returns true so the view keeps receiving the whole gesture; a null event is consumed
     * without effect.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                move = true
                touch(move)
                startPos = PointF(event.x, event.y)
                time = System.currentTimeMillis()
                // The click callback is not fired here; it is decided on ACTION_UP by the elapsed
                // time.
                performClick()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // pointerCount still includes the finger being lifted, so 3 means two fingers
                // remain and the pinch can go on, while lifting out of a two-finger pinch ends it.
                move = event.pointerCount == 3
                // In Ptz mode any lifted extra finger also sends a stop.
                if (support == ScaleGestures.Ptz) {
                    ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                //手势操作
                when {
                    (gesturesState == Gestures.SCALE || !ptz) && move && support != ScaleGestures.None -> {
                        // Entered when a pinch is active or PTZ panning is off, as long as move is
                        // set and scaling is on; pinning the state to SCALE keeps the PTZ branch
                        // off until finger up.
                        gesturesState = Gestures.SCALE
                        //缩放
                        if (event.pointerCount == 2) {
                            val x1 = event.getX(0).toInt()
                            val y1 = event.getY(0).toInt()
                            val x2 = event.getX(1).toInt()
                            val y2 = event.getY(1).toInt()
                            // The finger spread is the larger of the x and y gaps: fingers at
                            // (100,100) and (250,180) give max(150, 80) = 150.
                            val scaleWidth: Int = max(abs(x1 - x2), abs(y1 - y2))
                            // The factor is the change relative to the last spread: 150 to 165
                            // gives (165-150)/150 = 0.1; an unchanged spread gives 0, which is
                            // skipped and leaves the baseline alone.
                            val scaleFactor: Float = (scaleWidth - lastScaleWidth) * 1F / lastScaleWidth
                            if (scaleFactor != 0F) {
                                if (support == ScaleGestures.Local) {
                                    render.scaleAndTranslate(scaleFactor)
                                    // The baseline moves to the new spread, so each event scales
                                    // by its own step rather than by the change since the pinch
                                    // began.
                                    lastScaleWidth = scaleWidth
                                    requestRender()
                                } else if (support == ScaleGestures.Ptz) {
                                    lastScaleWidth = scaleWidth
                                    // A shrinking spread (factor < 0) sends ZOOM_IN and a growing
                                    // one sends ZOOM_OUT, once for every event with a change.
                                    when {
                                        scaleFactor < 0 -> {
                                            ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_ZOOM_IN.type)
                                        }
                                        scaleFactor > 0 -> {
                                            ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_ZOOM_OUT.type)
                                        }
                                    }
                                }
                            }
                        } else if (event.pointerCount == 1 && support == ScaleGestures.Local) {
                            //平移图片
                            val moveX = event.x - startPos.x
                            val moveY = event.y - startPos.y
                            // Only the larger axis of the step since the last event is applied, so
                            // a step of (30, -5) pans by 30 on x alone.
                            if (abs(moveX) > abs(moveY)) {
                                render.moveX(moveX)
                            } else {
                                render.moveY(moveY)
                            }
                            requestRender()
                            // Resetting startPos makes the next step relative to this event.
                            startPos = PointF(event.x, event.y)
                        }
                    }
                    // PTZ pan, reached when no pinch is active and ptz is on.
                    gesturesState != Gestures.SCALE && ptz -> {
                        //云台转动
                        if (event.pointerCount == 1) {
                            val moveX = event.x - startPos.x
                            val moveY = event.y - startPos.y
                            // Steps of 10 pixels or less on both axes are ignored and startPos is
                            // kept, so small moves add up until one crosses the threshold.
                            if (abs(moveX) > 10 || abs(moveY) > 10) {
                                //水平移动
                                if (abs(moveX) > abs(moveY)) {
                                    // With contrary true, a leftward finger move (moveX < 0) sends
                                    // MOVE_RIGHT, and with false it sends MOVE_LEFT; the state
                                    // records MOVE_RIGHT either way, so the command is not
                                    // repeated until the direction changes.
                                    if (moveX < 0) {
                                        if (gesturesState != Gestures.MOVE_RIGHT) {
                                            //右移
                                            ptz(if (contrary)
                                                PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_RIGHT.type
                                            else
                                                PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_LEFT.type
                                            )
                                            gesturesState = Gestures.MOVE_RIGHT
                                        }
                                    } else {
                                        if (gesturesState != Gestures.MOVE_LEFT) {
                                            //左移
                                            ptz(if (contrary)
                                                PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_LEFT.type
                                            else
                                                PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_RIGHT.type
                                            )
                                            gesturesState = Gestures.MOVE_LEFT
                                        }
                                    }
                                } else {
                                    // An upward move (moveY < 0, since screen y grows downward)
                                    // sends MOVE_DOWN when contrary is true and MOVE_UP otherwise.
                                    if (moveY < 0) {
                                        if (gesturesState != Gestures.MOVE_BOTTOM) {
                                            //下移
                                            ptz(if (contrary)
                                                PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_DOWN.type
                                            else
                                                PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_UP.type
                                            )
                                            gesturesState = Gestures.MOVE_BOTTOM
                                        }
                                    } else {
                                        if (gesturesState != Gestures.MOVE_TOP) {
                                            //上移
                                            ptz(if (contrary)
                                                PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_UP.type
                                            else
                                                PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_MOVE_DOWN.type
                                            )
                                            gesturesState = Gestures.MOVE_TOP
                                        }
                                    }
                                }
                                startPos = PointF(event.x, event.y)
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // On the second finger, a running PTZ pan is stopped first; the pinch then starts
                // with its baseline spread, and the midpoint of the two fingers is passed to
                // render.calMargin.
                if (event.pointerCount == 2) {
                    if (gesturesState != Gestures.SCALE && gesturesState != Gestures.MOVE) {
                        ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type)
                    }
                    gesturesState = Gestures.SCALE
                    val x1 = event.getX(0).toInt()
                    val y1 = event.getY(0).toInt()
                    val x2 = event.getX(1).toInt()
                    val y2 = event.getY(1).toInt()
                    lastScaleWidth = max(abs(x1 - x2), abs(y1 - y2))
                    render.calMargin(Point((x1 + x2) / 2, (y1 + y2) / 2))
                    move = true
                } else {
                    // A third or later finger turns off zoom and pan until one finger is lifted.
                    move = false
                }
            }
            MotionEvent.ACTION_UP -> {
                move = false
                touch(move)
                // A press shorter than 220 ms counts as a tap and fires click, even if a gesture
                // ran during it.
                if (System.currentTimeMillis() - time < 220) {
                    click()
                }
                // Only when render.initial is true is the state reset to MOVE and a running PTZ
                // pan stopped; otherwise SCALE or a pan state carries into the next touch.
                if (render.initial) {
                    if (gesturesState != Gestures.SCALE && gesturesState != Gestures.MOVE && ptz) {
                        Log.e("msg", "暂停接口")
                        ptz(PtzCtrlType.E_FUNC_VIDEO_PTZ_CTRL_STOP.type)
                    }
                    gesturesState = Gestures.MOVE
                }
            }
        }
        return true
    }

    /**
     * Default true, so pan commands run opposite to the swipe direction.
     */
    var contrary = true

    /**
     * 滑动反向
     */
    override fun setMoveContrary(contrary: Boolean) {
        this.contrary = contrary
    }

    /**
     * Wraps the command type in XCPtzInfo with two zero fields and sends it through Ipc on mScope;
     * exceptions are dropped, and once release has cancelled the scope nothing more is sent.
     */
    fun ptz(ptz: Int) {
        val ptzInfo = XCPtzInfo(ptz, 0, 0)
        mScope.launch {
            try {
                Ipc.INSTANCE.ptzCtrl(0, ptzInfo)
            } catch (e: Exception) {
            }
        }
    }

    //渲染模式
    override fun setRenderType(type: Int) {

    }

    //-----------------------------------渲染接口----------------------------------

    override fun setDetect(axis: List<Int>) {

    }

    override fun release() {
        // mScope is not recreated, so the view sends no more PTZ commands after this.
        mScope.cancel()
    }

    //清屏
    override fun glClear() {
        // Dropping the planes makes getImage return null, so saveImage and getCover write nothing
        // until the next frame.
        y = null
        u = null
        v = null
        render.clearYuv()
    }

    override fun setYUVData(width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray) {
        // The arrays are kept as given for later snapshots; width and height must match them,
        // since getImage sizes its buffers from these fields.
        this.y = y
        this.u = u
        this.v = v
        this.yuvHeight = height
        this.yuvWidth = width
        render.setYUVData(width, height, y, u, v)
        // Needed because the view only renders when dirty.
        requestRender()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        // Reports true after the GL surface is created and false after it is destroyed, each time
        // after the superclass has handled it.
        surfaceSucc(true)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        surfaceSucc(false)
    }

}

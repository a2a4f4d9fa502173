/*
 * Shows a panoramic camera stream in a GLSurfaceView driven by EapilRender, and turns touch input
 * into view changes and camera pan/tilt commands. Decoded frames arrive through setYUVData, are
 * packed into one planar buffer and handed to the renderer. GL setup and the view range limits are
 * fixed once in init. On finger release, the renderer's current longitude and latitude are sent to
 * the camera on a background coroutine scope. setRenderType switches layouts and records the mode
 * that onTouchEvent checks, and release tears down the renderer and cancels that scope.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import com.bradalia.lib.util.showToast
import com.eapil.dao.EapilAlarmAreaInfo
import com.eapil.lib.EapilPlayerType
import com.eapil.lib.EapilRender
import com.tencent.bugly.crashreport.CrashReport
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.ipc.util.PtzCtrlType
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.string
import java.io.File
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class YITongVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs), IGLSurfacePlayer {

    val eapilRender = EapilRender(context.applicationContext)
    /**
     * SupervisorJob keeps one failed launch from cancelling the other launches in this scope.
     */
    val mScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        //设置GLES的版本为2.0，在设置Render之前调用
        setEGLContextClientVersion(2)
        //初始化EapilRender
        eapilRender.initRender()

        //设置自定义GL工厂
        setEGLContextFactory(eapilRender.EapilGLContextFactory())
        //设置Renderer到GLSurfaceView
        setRenderer(eapilRender.EapilGLSurfaceRender())

        //连续渲染
        renderMode = RENDERMODE_CONTINUOUSLY
        //初始化渲染视频类型
        eapilRender.setVideoType(
            "-1",
            UserCache.INSTANCE.temlate_yt
                ?: "ddbcbdbnbabnnfnctabbktabbgkbbbffabbbbfcbbkdcbbkfmababaabbnnabnnbtdgabtbgftnabbdctabbdfdbanmdbbkbgbbbbbbbbbbbtbbbbtbbbanbbafambaffbbadngbadtnbbbbbbbbbbbbbbbb T: 6"
        )
        // This logs the cached value, so it prints null when the fixed template above was used
        // instead.
        Log.e("msg", "temlate_yt : ${UserCache.INSTANCE.temlate_yt}")
        //是否显示水印
        eapilRender.renderSetIsShowLogo(false)
        //初始化为球形渲染模式
        eapilRender.renderBallType()
        //设置宽屏Y轴的移动方式
        eapilRender.renderSetWideScreenYCanMove(2)
        //显示字幕
        eapilRender.renderSetShowSubtitleState(true)
        //设置不同渲染模式滑动范围
        eapilRender.renderSetBallPosRangeType(
            EapilPlayerType.RENDERBALL,
            0.48f,
            3.0f,
            2f
        ) //单屏
        // All three layouts get the same first two range values and differ only in the last one,
        // which is 2 for the single view and 1 here.
        eapilRender.renderSetBallPosRangeType(
            EapilPlayerType.RENDERBALLTWOSCREEN,
            0.48f,
            3.0f,
            1f
        ) //双屏

        eapilRender.renderSetBallPosRangeType(
            EapilPlayerType.RENDERBALLFOURSCREEN,
            0.48f,
            3.0f,
            1f
        ) //四屏
    }

    /**
     * Holds the packed frame only for the length of one setYUVData call.
     */
    var eapilRenderYuv: ByteArray? = null

    /**
     * Packs the planes in Y, U, V order into a 4:2:0-sized buffer. For 640x480 the buffer is
     * 460800 bytes, with Y at 0 (307200 bytes), U at 307200 (76800 bytes) and V at 384000. The
     * three planes together must fit in width*height*3/2 bytes, or arraycopy throws.
     */
    override fun setYUVData(width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray) {
        eapilRenderYuv =
            ByteArray(width * height * 3 / 2)
        System.arraycopy(y, 0, eapilRenderYuv, 0, y.size)
        System.arraycopy(u, 0, eapilRenderYuv, y.size, u.size)
        System.arraycopy(v, 0, eapilRenderYuv, y.size + u.size, v.size)
        eapilRender.renderTranslateYUVData(eapilRenderYuv, width, height)
        eapilRenderYuv = null
    }

    /**
     * Builds a longitude/latitude PTZ command for channel 0 from whole-number coordinates.
     */
    fun ptz(x: Int, y: Int) {
        val ptz = XCPtzInfo(
            PtzCtrlType.E_FUNC_LINKLEMO_PTZ_LNG_LAT.type,
            x,
            y
        )
        // This runs on the IO dispatcher so the camera call stays off the UI thread. Any exception
        // is logged.
        mScope.launch {
            try {
                Ipc.INSTANCE.ptzCtrl(0, ptz)
            } catch (e: Exception) {
                Log.e("msg", "ptz failed", e)
            }
        }
    }

    override fun getCover(did: String, chan: Int) {
    }

    override fun glClear() {
    }

    override fun rotate(rotate: Int) {
    }

    override fun setMoveContrary(contrary: Boolean) {
    }

    override fun setPtzControl(b: Boolean) {
    }

    override fun setScale(b: XCVideoView.ScaleGestures) {
    }

    /**
     * Finger distance from the previous two-finger move, where 0 means no baseline yet.
     */
    private var baseValue = 0f
    /**
     * Time of the last ACTION_DOWN, used to tell a tap from a drag.
     */
    var time: Long = 0
    /**
     * Gets true on ACTION_DOWN and false on ACTION_UP or ACTION_POINTER_DOWN.
     */
    var touch: (Boolean) -> Unit = {}

    var click: () -> Unit = {}
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()

        // The mask strips the pointer index, so a second finger going down still matches
        // ACTION_POINTER_DOWN.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                eapilRender.renderButtonDown(x, y)
                touch(true)
                time = System.currentTimeMillis()
            }

            // A second finger going down ends the drag just as a lift does, and resetting
            // baseValue makes the next two-finger move set a fresh baseline.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_UP -> {
                baseValue = 0f
                eapilRender.renderButtonUp()
                val fs = eapilRender.renderGetCurrentRotateLonLat()
                Log.e("msg", "onTouchEvent: " + fs[0] + " " + fs[1])
                // toInt truncates toward zero, so a longitude of 37.8 and a latitude of -12.6 are
                // sent as 37 and -12.
                ptz(fs[0].toInt(), fs[1].toInt())
                touch(false)
                if (event.action == MotionEvent.ACTION_UP) {
                    // Only a full lift within 120 ms of the press counts as a click. A second
                    // finger going down never does.
                    if (System.currentTimeMillis() - time < 120) {
                        click()
                    }
                }
            }

            // With two or more fingers outside VRMODE, the gesture pinch-scales from the first two
            // pointers. Otherwise the primary pointer is treated as a drag.
            MotionEvent.ACTION_MOVE -> if (event.pointerCount > 1 && current_mode != VRMODE) {
                val x1 = event.getX(0)
                val y1 = event.getY(0)
                val x2 = event.getX(1)
                val y2 = event.getY(1)
                val sqrt = sqrt(((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)).toDouble()).toFloat()
                if (baseValue == 0f) {
                    baseValue = sqrt
                } else {
                    // With a baseline of 200 px, a new distance of 215 gives scale 1.075 and
                    // renderButtonScale(107), while 185 gives 0.925 and -92. A change under 10 px
                    // triggers no scale, but the baseline still moves to the new distance.
                    if (sqrt - baseValue >= 10f || sqrt - baseValue <= -10f) {
                        //当前两触碰点的距离与上一次两触碰点距离之间的差距大于10，则进行缩放
                        val scale = sqrt / baseValue
                        if (scale > 1) {
                            eapilRender.renderButtonScale((scale * 100).toInt().toShort())
                        } else {
                            eapilRender.renderButtonScale((-scale * 100).toInt().toShort())
                        }
                    }
                    baseValue = sqrt
                }
            } else {
                eapilRender.renderButtonMove(x, y)
            }

        }
        return true


    }


    private val VRMODE = "VRMODE"
    private val NORMALMODE = "NORMALMODE"
    private val PLANTMODE = "PLANTMODE"
    private val WIDEMODE = "WIDEMODE"
    private val TWOMODE = "TWOMODE"
    private val FOURMODE = "FOURMODE"
    /**
     * The shot is written to the app's external "media" folder as did_millis.jpg. If that folder
     * is unavailable, the error goes to Bugly and no toast appears. The toast shows right after
     * the save request, whatever the renderer's result.
     */
    override fun saveImage(did: String) {
        val path = context.getExternalFilesDir("media")?.path
        if (path == null) {
            CrashReport.postCatchedException(Throwable("创建截图文件夹失败"))
            return
        }
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        val img = File(file, did + '_' + System.currentTimeMillis().toString() + ".jpg")
        eapilRender.renderSaveScreenShot(img.path, false)
        context.showToast(context.string(R.string.save_success))
    }

    var surfaceSucc: (Boolean) -> Unit = {}
    private var current_mode = NORMALMODE
    /**
     * Codes 1 to 5 pick the ball, two-screen, four-screen, wide and small-planet layouts. Any
     * other value changes neither the layout nor current_mode.
     */
    override fun setRenderType(type: Int) {
        when (type) {
            1 -> {
                current_mode = NORMALMODE
                eapilRender.renderBallType()
            }
            2 -> {
                current_mode = TWOMODE
                eapilRender.renderTwoScreenType()
            }
            3 -> {
                current_mode = FOURMODE
                eapilRender.renderFourScreenType()
            }
            4 -> {
                current_mode = WIDEMODE
                eapilRender.renderWideScreen()
            }
            5 ->{
                current_mode = PLANTMODE
                eapilRender.renderSmallPlant()
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        // Fires after GLSurfaceView has handled the surface, so callers learn when it can render.
        surfaceSucc(true)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        surfaceSucc(false)

    }

    /**
     * The renderer is uninitialised first, and cancelling the scope afterwards stops pending PTZ
     * calls. The scope cannot be relaunched after this.
     */
    override fun release() {
        eapilRender.unInitRender()
        mScope.cancel()
    }

    /**
     * axis must hold at least four values. Entries 0 and 1 place the first alarm area and entries
     * 2 and 3 the second, and both areas share the same remaining parameters.
     */
    override fun setDetect(axis: List<Int>) {
        eapilRender.renderSetRenderModeForQJQ(2)
        val infos = arrayOfNulls<EapilAlarmAreaInfo>(2)
        val info = EapilAlarmAreaInfo()
        val info2 = EapilAlarmAreaInfo()
        info.setInfo(axis[0], axis[1], 3f, 0.1f, 0.1f, 0f, 0f, 1f)
        infos[0] = info
        info2.setInfo(axis[2], axis[3], 3f, 0.1f, 0.1f, 0f, 0f, 1f)
        infos[1] = info2
        eapilRender.renderSetAlarmAreaInfoForQJQ(infos)


    }
}

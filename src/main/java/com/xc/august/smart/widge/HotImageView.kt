/*
 * Shows a thermal camera frame and the temperatures behind it. decode splits each byte payload
 * into an RGB_565 preview image and a two-byte-per-cell temperature array, sends the highest
 * temperature to the temperature callback and then shows the image. load, error, success and
 * configNetwork switch the overlay views and the state field; load and error also re-arm a flag so
 * the next decoded frame fires the success callback. A touch reads the touched cell from the last
 * temperature array and shows its value in a floating label for one second. saveBitmap writes the
 * last frame to app storage as a JPEG.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bradalia.lib.util.showToast
import com.bumptech.glide.Glide
import com.tencent.bugly.crashreport.CrashReport
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.ViewHotImageBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.UniformResetDeviceActivity
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HotImageView : FrameLayout {

    /**
     * Used only to hide the touch temperature label later; clearing it on every touch-down and on
     * detach drops any pending hide.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    val binding: ViewHotImageBinding

    var state = VideoState.LOAD

    /**
     * Side length of the preview in pixels; decode takes pixel*pixel*2 image bytes from the
     * payload, so this must match the sender, while the touch lookup uses a fixed 32.
     */
    var pixel = 32  //压缩尺寸

    var success: () -> Unit = {} //加载成功
    @JvmName("setSuccessKt") fun setSuccess(value: () -> Unit) { success = value }
    var obtain: () -> Unit = {}  //开始获取数据
    @JvmName("setObtainKt") fun setObtain(value: () -> Unit) { obtain = value }

    var jump: (Intent) -> Unit = {}
    @JvmName("setJumpKt") fun setJump(value: (Intent) -> Unit) { jump = value }

    var temperature: (Float) -> Unit = { }  //图片最大温度
    @JvmName("setTemperatureKt") fun setTemperature(value: (Float) -> Unit) { temperature = value }


    private var bitmap: Bitmap? = null

    /**
     * Holds the bytes after the image part of the last payload; it is read by calculateMaxTemp and
     * by the touch handler.
     */
    var temp: ByteArray? = null   //压缩图的温度数组

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        //加载布局
        binding = ViewHotImageBinding.inflate(LayoutInflater.from(context), this, true)
        Glide.with(this).load(R.drawable.ipc_live_loading).into(binding.progressBar)

        //允许再次获取
        binding.toObtain.setOnClickListener {
            load()
            obtain()
        }

        binding.toConfigureNet.setOnClickListener {
            val intent = Intent(context, UniformResetDeviceActivity::class.java)
            jump(intent)
        }
    }


    fun error() {
        binding.load.visibility = View.INVISIBLE
        binding.tryAgain.visibility = View.VISIBLE
        binding.bg.visibility = View.VISIBLE
        binding.configureNet.visibility = View.INVISIBLE
        state = VideoState.FAIL
        outImage_flag = true
    }

    fun success() {
        binding.load.visibility = View.INVISIBLE
        binding.tryAgain.visibility = View.INVISIBLE
        binding.bg.visibility = View.INVISIBLE
        binding.configureNet.visibility = View.INVISIBLE
        state = VideoState.SUCCESS
    }

    fun load() {
        binding.bg.visibility = View.VISIBLE
        binding.load.visibility = View.VISIBLE
        binding.tryAgain.visibility = View.INVISIBLE
        binding.configureNet.visibility = View.INVISIBLE
        state = VideoState.LOAD
        outImage_flag = true
    }


    /**
     * Unlike load and error, this leaves outImage_flag as it is.
     */
    fun configNetwork() {// 去配网
        binding.load.visibility = View.INVISIBLE
        binding.configureNet.visibility = View.VISIBLE
        binding.tryAgain.visibility = View.INVISIBLE
        binding.bg.visibility = View.VISIBLE
        state = VideoState.CONFIG
    }


    fun correctionPixel() {
        pixel = 32
    }

    private var save = true

    /**
     * Stays true until a frame is decoded after load or error; decode then clears it.
     */
    private var outImage_flag = true

    //输出压缩图，并计算温度
    suspend fun decode(bytes: ByteArray) {
        // bytes must hold at least pixel*pixel*2 bytes, or the temperature array gets a negative
        // size and throws. With pixel 32 and a 4096-byte payload, the first 2048 bytes fill the
        // image and 2048 bytes remain, which is 1024 cells.
        bitmap = withContext(Dispatchers.IO) {
            val bm = Bitmap.createBitmap(pixel, pixel, Bitmap.Config.RGB_565)//32分辨率初始
            val rgbarr = ByteArray(pixel * pixel * 2)
            val temparr = ByteArray(bytes.size - rgbarr.size)
            temp = temparr
            System.arraycopy(bytes, 0, rgbarr, 0, rgbarr.size)
            System.arraycopy(bytes, rgbarr.size, temparr, 0, bytes.size - rgbarr.size)
            bm.copyPixelsFromBuffer(ByteBuffer.wrap(rgbarr))
            // This runs before the bitmap reaches the view, so the temperature callback fires
            // before the new image is shown.
            calculateMaxTemp()
            bm
        }
        binding.video.setImageBitmap(bitmap)
        // Only the first frame after load() or error() reports success to the screen, which switches
        // the overlay to the success state; later frames only replace the image.
        if (outImage_flag) {
            outImage_flag = false
            success.invoke()
        }
    }


    //保存图片
    fun saveBitmap(did: String) {
        val bm = bitmap
        if (null != bm) {
            // getExternalFilesDir can return null when shared storage is not available; the
            // failure is then reported to the crash reporter and nothing is saved.
            val file = context.getExternalFilesDir("media")?.path
            if (null == file) {
                CrashReport.postCatchedException(Throwable("创建截图文件夹失败"))
                return
            }
            val imageDir = File(file)
            if (!imageDir.exists()) {
                imageDir.mkdirs()
            }
            // The device id plus the current millis gives each save its own file name.
            val externalOutFile = File(imageDir, "${did}_${System.currentTimeMillis()}.jpg")
            FileOutputStream(externalOutFile).use { fileOutputStream ->
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            }
            showToast(context, string(context, R.string.save_success))
        }
    }


    /**
     * Each cell is read little-endian, with the byte at i as the low byte. For example, bytes 0x2C
     * and 0x01 give 0x012C = 300, which is 30.0 after dividing by ten. The maximum starts at -1,
     * so an empty array reports -1. The callback is switched to the main thread.
     */
    private suspend fun calculateMaxTemp() {
        temp?.let {
            val tempCopy = ByteArray(it.size)
            System.arraycopy(it, 0, tempCopy, 0, tempCopy.size)
            var tempMax = -1F;
            withContext(Dispatchers.IO) {
                var i = 0
                while (i < tempCopy.size) {
                    val low = it[i + 1].toInt() and 0xff
                    val high = it[i].toInt() and 0xff
                    val value = (low shl 8) or high or 0
                    tempMax = max(value / 10F, tempMax)
                    i += 2
                }
                withContext(Dispatchers.Main) {
                    temperature.invoke(tempMax)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //清除消息
                mHandler.removeCallbacksAndMessages(null)

                val pointX = event.x;
                val pointY = event.y;

                Log.e("hot_image", "x == $pointX   y == $pointY")

                // Maps the touch onto a 32x32 grid and doubles the cell number to get a byte
                // offset. For example, on a 320x320 view a touch at (165, 45) gives column 16 and
                // row 4, so the offset is (16 + 4*32)*2 = 288.
                val temIndex = ((pointX * 32 / width).toInt() + (pointY * 32 / height).toInt() * 32) * 2

                Log.e("hot_image", "temp == $temIndex")

                var pointTemp = 0F

                temp?.also {
                    // Uses the same byte order as calculateMaxTemp: the low byte comes first.
                    val low = it[temIndex].toInt() and 0xff
                    Log.e("hot_image",low.toString(16))

                    val high = it[temIndex+1].toInt() and 0xff
                    Log.e("hot_image", high.toString(16))

                    val value = (high shl 8) or low or 0
                    pointTemp = value / 10F
                }

                post {
                    Log.e("msg", "height ${measuredHeight}  width ${measuredWidth}")

                    val layoutParams = binding.curTemp.layoutParams as ConstraintLayout.LayoutParams

                    // 25dp in pixels, rounded to nearest, is half the label's side.
                    val size = 25 * MyApp.app.resources.displayMetrics.density + 0.5F

                    val realSize = size.toInt()


                    // Centres the 2*realSize label on the touch point and clamps it inside the
                    // view. With density 2, realSize is 50, so a touch at x 30 gives -20, which is
                    // clamped to 0.
                    var x = pointX.toInt() - realSize;
                    var y = pointY.toInt() - realSize;
                    if (x <= 0) x = 0;
                    if (x >= measuredWidth - 2 * realSize) x = measuredWidth - 2 * realSize
                    if (y <= 0) y = 0;
                    if (y >= measuredHeight - 2 * realSize) y = measuredHeight - 2 * realSize


                    layoutParams.leftMargin = x
                    layoutParams.topMargin = y

                    binding.curTemp.layoutParams = layoutParams
                    // A reading of exactly zero, including when no temperature array has arrived
                    // yet, hides the label instead of showing 0.0.
                    if(pointTemp != 0F) {
                        binding.curTempText.text = "$pointTemp"
                        binding.curTemp.visibility = View.VISIBLE
                    }else{
                        binding.curTemp.visibility = View.GONE
                    }
                    //获取完信息后  一秒隐藏
                    mHandler.postDelayed({
                        binding.curTemp.visibility = View.GONE
                        Log.e("msg", "thread ${Thread.currentThread().name}")
                    }, 1000)

                }
            }
            else -> {}
        }
        // Touches are not consumed here; the result of the superclass decides whether later events
        // of the gesture arrive.
        return super.onTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}

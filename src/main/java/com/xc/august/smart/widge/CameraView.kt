/*
 * A draggable camera overlay that shows a CameraX preview and turns each analyzed YUV frame into a
 * byte array through jpgEncode, handing the result to videoCallback. configCamera must run first.
 * It unbinds any old use cases, rebuilds the encoder and the ImageAnalysis use case, then calls
 * setupCamera. setupCamera waits for the camera provider on the main thread and calls bindPreview,
 * which binds the preview and the analysis to the lifecycle owner. Taps on previewChange switch
 * cameras and rebind, and touch drags move the view by changing its topMargin and marginEnd.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.xc.august.smart.databinding.ViewCameraBinding
import com.xc.august.smart.utils.CameraPixels
import com.minotia.player.yuv.IVideoEncode
import com.minotia.player.yuv.JpgEncode
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var mCameraProvider: ProcessCameraProvider
    /**
     * Starts on the front camera. The previewChange click flips it between front and back.
     */
    private var camera_position: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    private var jpgEncode: IVideoEncode? = null
    private lateinit var mPreview: Preview
    private var mImageAnalysis: ImageAnalysis? = null
    private var mCamera: Camera? = null
    private var startX = 0f
    private var startY = 0f
    private var maxBottom = 0f
    private var maxLeft = 0f
    /**
     * Called on the analyzer's single background thread, not the main thread, once for each frame
     * the encoder returns non-null.
     */
    var videoCallback:((ByteArray)->Unit)? = null
    var qosChange:(()->Unit)? = null

    /**
     * Calls the generated binding's static inflate through reflection, with this view as parent
     * and attach set to true, so the layout becomes a child of this FrameLayout.
     */
    private val binding: ViewCameraBinding = ViewCameraBinding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java,ViewGroup::class.java,Boolean::class.java
    ).invoke(null, LayoutInflater.from(context),this,true) as ViewCameraBinding

    init {
        binding.previewChange.setOnClickListener {
            camera_position = if (camera_position == CameraSelector.DEFAULT_FRONT_CAMERA) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
            jpgEncode?.increaseTime()
            // Needs mCameraProvider, which is only set after configCamera's provider future
            // completes. It also needs the view's context to be an AppCompatActivity, which serves
            // as the lifecycle owner.
            bindPreview(context as AppCompatActivity)
        }
        binding.qos.setOnClickListener {
            qosChange?.invoke()
        }
    }

    var params: ConstraintLayout.LayoutParams? = null

    /**
     * Returns true for every event so the view keeps getting MOVE events after DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            startX = event.x
            startY = event.y
            // Computed once, on the first touch. Example: parent height 1000, bottom 300 and top
            // margin 0 gives a top-margin limit of 700.
            if (maxBottom == 0f) {
                maxBottom = (parent as View).height - bottom.toFloat() + (layoutParams as ConstraintLayout.LayoutParams).topMargin
            }
            if (maxLeft == 0f) {
                // The left edge plus marginEnd at first touch bounds marginEnd, so the view cannot
                // be dragged past the parent's start.
                maxLeft = left.toFloat() + (layoutParams as ConstraintLayout.LayoutParams).marginEnd
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            val moveX = event.x - startX
            val moveY = event.y - startY
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // Example: topMargin 100 and a 30 px downward move give 130, clamped to between 0 and
            // maxBottom. A 20 px rightward move with marginEnd 50 gives 30, so the view shifts
            // right.
            val marginTop = lp.topMargin.toFloat() + moveY
            val marginStart = lp.marginEnd.toFloat() - moveX
            val mBottom = if (marginTop > maxBottom) maxBottom else marginTop
            val mBottom2 = if (mBottom < 0) 0f else mBottom
            val mLeft = if (marginStart > maxLeft) maxLeft else marginStart
            val mLeft2 = if (mLeft < 0) 0f else mLeft
            lp.topMargin = mBottom2.toInt()
            lp.marginEnd = mLeft2.toInt()
            // Reassigning layoutParams makes the new margins take effect in the next layout.
            layoutParams = lp
        }
        return true
    }

    fun configCamera(pixels: CameraPixels,lifecycleOwner: LifecycleOwner){
        unbindCamera()
        binding.qos.text = pixels.width.toString()
        // Any previous encoder is released before being replaced, so frames from a new
        // configuration never reach it.
        if(jpgEncode==null){
            jpgEncode = if(pixels.format == 4) JpgEncode(15) else JpgEncode(15)
        }else{
            jpgEncode?.release()
            jpgEncode = if(pixels.format == 4) JpgEncode(15) else JpgEncode(15)
        }

        // A fresh use case is built on each call. The old one was already unbound by unbindCamera
        // above.
        mImageAnalysis = ImageAnalysis.Builder()
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)//输出的图片格式
            .setTargetResolution(Size(pixels.cameraWidth, pixels.cameraHeight))//设置的图片尺寸，与实际尺寸不一定一致
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)//处理的策略 只保留最新的一帧
            .build()

        val mExecutor = Executors.newSingleThreadExecutor()//获取线程池
        //mImageAnalysis.setAnalyzer 执行获取数据，并且实现数据回调
        mImageAnalysis!!.setAnalyzer(mExecutor, ImageAnalysis.Analyzer { image ->
            val buf = image.planes[0].buffer
            val buf2 = image.planes[1].buffer
            val buf3 = image.planes[2].buffer

            val array = jpgEncode!!.encode(
                buf, image.planes[0].rowStride,
                buf2, image.planes[1].rowStride,
                buf3, image.planes[2].rowStride,
                image.planes[2].pixelStride,
                image.width, image.height,
                pixels.width,pixels.height,
                image.imageInfo.rotationDegrees
            )
            if(array!=null){
                videoCallback?.invoke(array)
            }
            // With KEEP_ONLY_LATEST, no further frame is delivered until this image is closed.
            image.close()
        })

        setupCamera(lifecycleOwner)
    }

    private fun setupCamera(lifecycleOwner: LifecycleOwner) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        //监听Provider初始化完成
        cameraProviderFuture.addListener(Runnable {
            try {
                mCameraProvider = cameraProviderFuture.get()
                bindPreview(lifecycleOwner)
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun bindPreview(lifecycleOwner: LifecycleOwner){
        //创建预览对象
        mPreview = Preview.Builder().build()
        //将相机和生命周期绑定
        mCameraProvider.unbindAll()
        mCamera = mCameraProvider.bindToLifecycle(
            lifecycleOwner,
            camera_position, mPreview, mImageAnalysis
        )
        //将preview和previewView建立管道
        mPreview.setSurfaceProvider(binding.preview.surfaceProvider)
    }

    fun unbindCamera(){
        // The guard lets configCamera call this before the provider has ever been obtained.
        if(::mCameraProvider.isInitialized) mCameraProvider.unbindAll()
    }
}

/*
 * Drives two decoder instances for a two-channel stream and routes each decoded YUV frame to one
 * of three LanBallVideoView surfaces, based on the fullscreen and exchange state. Callers must
 * call initDecode before feeding compressed frames through playVideoFrameCodec; startAudioPlayer
 * must run before audio goes through playAudioFrame. Decoder callbacks clear per-channel
 * first-image flags. Those flags fire success and gate audio, and resetOutImage and
 * resetWaiteKeyFrame rearm the flags. Fullscreen switching reshapes the host ComposeView inside
 * its ConstraintLayout parent and hides its siblings. Screenshots read back whichever views
 * currently show each channel.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.tencent.bugly.crashreport.CrashReport
import com.xc.august.smart.R
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.utils.VideoUtil
import com.minotia.player.FFYuv
import com.minotia.player.VideoDecode
import java.io.File

class LanBallVideo(val context: Context) {
    private var screen = 0
    /**
     * Set by resetWaiteKeyFrame; while a flag is true, that channel's frames are dropped until one
     * with frameType 1 arrives.
     */
    private var waitKeyFrameFlag1 = false
    private var waitKeyFrameFlag2 = false
    private val videoDecode1 = VideoDecode()
    private val videoDecode2 = VideoDecode()
    /**
     * True until the matching decoder delivers its first frame after construction or
     * resetOutImage; the YUV callback clears it.
     */
    private var outImageFlag1 = true
    private var outImageFlag2 = true
    /**
     * Compose state, so composables reading it recompose when gotoFullscreen or gotoNormalScreen
     * flips it; it also picks the target view in setYUVData and screeShot.
     */
    var full by mutableStateOf(false)
    var success: (() -> Unit) = {}
    /**
     * JvmName keeps this function from clashing on the JVM with the setter generated for the
     * success property.
     */
    @JvmName("setSuccessKt") fun setSuccess(value: (() -> Unit)) { success = value }
    val video1 = LanBallVideoView(context)
    val video2 = LanBallVideoView(context)
    val video3 = LanBallVideoView(context)
    /**
     * Swaps which of video2 and video3 receives each channel while full; gotoFullscreen sets it
     * true and gotoNormalScreen sets it false.
     */
    var exchange: Boolean = false

    init {
        videoDecode1.setYuvCallback(object : FFYuv {
            override fun callback(y: ByteArray, u: ByteArray, v: ByteArray, w: Int, h: Int) {
                // success runs once per decoder per reset, so it can fire twice, once for each
                // channel's first frame.
                if (outImageFlag1) {
                    outImageFlag1 = false
                    success()
                }
                setYUVData(1,w, h, y, u, v)
            }
        })
        videoDecode2.setYuvCallback(object : FFYuv {
            override fun callback(y: ByteArray, u: ByteArray, v: ByteArray, w: Int, h: Int) {
                if (outImageFlag2) {
                    outImageFlag2 = false
                    success()
                }
                setYUVData(2,w, h, y, u, v)
            }
        })
    }

    /**
     * In normal screen, channel 1 goes to video1 and channel 2 to video2. After gotoFullscreen
     * (exchange true), channel 1 goes to video2 and channel 2 to video3. With full set but
     * exchange false, channel 1 goes to video3 and channel 2 stays on video2.
     */
    private fun setYUVData(channel: Int,width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray) {
        if (channel == 1) {
            if (full) {
                if (exchange) {
                    video2.setYUVData(width, height, y, u, v)
                } else {
                    video3.setYUVData(width, height, y, u, v)
                }
            } else {
                video1.setYUVData(width, height, y, u, v)
            }
        } else {
            // Channel 2 draws only once its first-image flag has been cleared.
            if (!outImageFlag2) {
                if (exchange) {
                    video3.setYUVData(width, height, y, u, v)
                } else {
                    video2.setYUVData(width, height, y, u, v)
                }
            }
        }
    }

    /**
     * Frees both decoders, including the audio path that lives on videoDecode1.
     */
    fun release() {
        videoDecode1.free()
        videoDecode2.free()
    }

    fun playAudioFrame(data: ByteArray) {
        // Audio is decoded only once both channels have produced a picture, so sound does not
        // start before video. It always goes through videoDecode1, the decoder startAudioPlayer
        // configures.
        if (!outImageFlag1 && !outImageFlag2) {
            videoDecode1.audioDecode(data)
        }
    }

    /**
     * Both decoders get the same codec type; this must run before any playVideoFrameCodec call.
     */
    fun initDecode(type: Int) {
        videoDecode1.initDecode(type)
        videoDecode2.initDecode(type)
    }

    fun playVideoFrameCodec(channel: Int, data: ByteArray, frameType: Int) {
        if (channel == 1) {
            // Example: after resetWaiteKeyFrame, channel 1 receives two frames of another type and
            // then a type-1 frame. The first two are dropped and logged. The type-1 frame is
            // decoded and clears the flag, and every later frame is decoded regardless of type.
            if (waitKeyFrameFlag1) {
                if (frameType == 1) {
                    waitKeyFrameFlag1 = false
                    videoDecode1.decode(data)
                } else {
                    "wait I Frame".logE()
                }
            } else {
                videoDecode1.decode(data)
            }
        } else {
            // Channel 2 follows the same key-frame rule but drops frames without logging.
            if (waitKeyFrameFlag2) {
                if (frameType == 1) {
                    waitKeyFrameFlag2 = false
                    videoDecode2.decode(data)
                }
            } else {
                videoDecode2.decode(data)
            }
        }
    }


    fun startAudioPlayer(
        AudioFormat: Int,
        sampnumber: Int,
        channelnumber: Int,
        quantizebit: Int, streamType: Int = AudioManager.STREAM_MUSIC
    ) {
        // Audio is set up only on videoDecode1, matching playAudioFrame.
        videoDecode1.initAudioDecode(
            AudioFormat,
            sampnumber,
            quantizebit,
            channelnumber,
            streamType
        )
    }

    /**
     * Rearms success and the audio gate; the next frame from each decoder fires success again.
     */
    fun resetOutImage() {
        outImageFlag1 = true
        outImageFlag2 = true
    }

    fun resetWaiteKeyFrame() {
        waitKeyFrameFlag1 = true
        waitKeyFrameFlag2 = true
    }

    fun gotoFullscreen(video: ComposeView) {
        // Returns early when already full, so layout and system UI change only once per switch.
        if (full) return
        screen = SCREEN_FULLSCREEN
        exchange = true
        // The video must sit directly in a ConstraintLayout, or these casts throw
        // ClassCastException. Clearing dimensionRatio lets MATCH_PARENT fill both axes.
        val params = video.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = null
        params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        video.layoutParams = params
        val vp: ViewGroup = video.parent as ViewGroup
        hideAllView(vp, video)
        VideoUtil.hideSystemUI(context)
        VideoUtil.hideStatusBar(context)
        // full flips before the orientation request, so frames arriving from here on already route
        // to the fullscreen views.
        full = true
        VideoUtil.setRequestedOrientation(context, FULLSCREEN_ORIENTATION)

    }

    /**
     * Sets every sibling of cur to GONE so they take no space; showAllView makes all siblings
     * VISIBLE, whatever their visibility was before.
     */
    private fun hideAllView(vp: ViewGroup, cur: ComposeView) {
        val childCount = vp.childCount
        for (i in 0 until childCount) {
            val v: View = vp.getChildAt(i)
            if (v == cur) continue
            v.visibility = View.GONE
        }
    }

    private fun showAllView(vp: ViewGroup, cur: ComposeView) {
        val childCount = vp.childCount
        for (i in 0 until childCount) {
            val v: View = vp.getChildAt(i)
            if (v == cur) continue
            v.visibility = View.VISIBLE
        }
    }

    fun gotoNormalScreen(video: ComposeView) {
        if (!full) return
        exchange = false
        val params = video.layoutParams as ConstraintLayout.LayoutParams
        // With "h,16:9" and height 0, ConstraintLayout derives height from width; a
        // 1080-pixel-wide view gets about 608 pixels.
        params.dimensionRatio = "h,16:9"
        params.height = 0
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        video.layoutParams = params
        val vp: ViewGroup = video.parent as ViewGroup
        showAllView(vp, video)
        screen = SCREEN_NORMAL
        VideoUtil.showStatusBar(context)
        VideoUtil.showSystemUI(context)
        full = false
        VideoUtil.setRequestedOrientation(context, NORMAL_ORIENTATION)
    }

    /**
     * Covers come only from video2, and only when state is SUCCESS; a null state does nothing.
     */
    fun getCover(state: VideoState?, did: String?) {
        if (state == VideoState.SUCCESS) {
            video2.getCover(did)
        }
    }

    fun screeShot(did: String) {
        // A null external files directory is reported to Bugly as a caught exception, and nothing
        // is saved.
        val savePath = context.getExternalFilesDir("media")?.path
        if (savePath == null) {
            CrashReport.postCatchedException(Throwable("创建截图文件夹失败"))
            return
        }
        val saveFile = File(savePath)
        if (!saveFile.exists()) {
            saveFile.mkdirs()
        }

        // The first image comes from video3 in fullscreen and from video1 otherwise. video2 is
        // always saved, and only its completion shows the success message: a dialog for an
        // AppCompatActivity, a toast otherwise.
        if (full) {
            video3.saveImage(saveFile, did)
        } else {
            video1.saveImage(saveFile, did)
        }
        video2.saveImage(saveFile, did) {
            if (context is AppCompatActivity) {
                context.showTipDialog(context.string(R.string.save_success))
            } else {
                context.showToast(context.string(R.string.save_success))
            }
        }

    }

    //为联动暂存截图
    fun screenshotForLinkage(did: String) {
        // Both images go into cache/linkage with fixed names per did, so each call overwrites the
        // previous pair; saving runs on the calling thread.
        val cacheSaveFile = File(context.cacheDir.path + File.separator + "linkage")
        if (!cacheSaveFile.exists()) {
            cacheSaveFile.mkdirs()
        }
        val cacheSaveFile2 = File(context.cacheDir.path + File.separator + "linkage")
        if (!cacheSaveFile2.exists()) {
            cacheSaveFile2.mkdirs()
        }
        video1.saveImage(cacheSaveFile, did, "${did}_one.jpg")
        video2.saveImage(cacheSaveFile2, did, "${did}_two.jpg")
    }

    /**
     * screen holds one of the SCREEN_ values; the orientation values are passed through to
     * VideoUtil.setRequestedOrientation.
     */
    companion object {
        const val SCREEN_NORMAL = 0
        const val SCREEN_FULLSCREEN = 1

        const val NORMAL_ORIENTATION = 1
        const val FULLSCREEN_ORIENTATION = 6
    }
}

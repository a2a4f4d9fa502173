/*
 * Frame layout that plays a local file through an Eapil panorama wrapper rendered into its glYt
 * view. A single button toggles between play and pause. The playing flag is shared by that button,
 * play, pause and the media callback, which sets the flag on prepare and clears it on completion.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.eapil.lib.EapilMediaPlayerCallback
import com.eapil.lib.EapilPanoViewWrapper
import com.eapil.lib.EapilPlayerType
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ViewLocalYiTongBinding

class YITongLocalVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? =null): FrameLayout(context,attrs){
    lateinit var eapilPanoViewWrapper: EapilPanoViewWrapper
    // inflates the binding through its static inflate method and attaches it to this view
    val binding = ViewLocalYiTongBinding::class.java
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, LayoutInflater.from((this as View).context), this, true) as ViewLocalYiTongBinding
    /**
     * Guards play and pause so that repeated calls do nothing; it is changed right after each
     * call, without waiting for a callback.
     */
    var playing = false
    init {
        // initEapilPanoViewWrapper must run first, because play and pause read the lateinit
        // wrapper and would throw if it is unassigned.
        binding.playYt.setOnClickListener{
            if (playing){
                pause()
            }else{
                play()
            }
        }
    }
    fun initEapilPanoViewWrapper(path:String){
        // Uses the cached temlate_yt template when present, otherwise the built-in template
        // string.
        eapilPanoViewWrapper = EapilPanoViewWrapper(
            context,
            UserCache.INSTANCE.temlate_yt
                ?: "ddbcbdbnbabnnfnctabbktabbgkbbbffabbbbfcbbkdcbbkfmababaabbnnabnnbtdgabtbgftnabbdctabbdfdbanmdbbkbgbbbbbbbbbbbtbbbbtbbbanbbafambaffbbadngbadtnbbbbbbbbbbbbbbbb T: 6",
            path, binding.glYt
        )
        eapilPanoViewWrapper.renderSetIsShowLogo(false)
        eapilPanoViewWrapper.renderBallType()
        eapilPanoViewWrapper.renderSetBallPosRangeType(
            EapilPlayerType.RENDERBALL,
            0.48f,
            3.0f,
            2.0f
        )
        eapilPanoViewWrapper.mediaPlayer.duration
        eapilPanoViewWrapper.mediaPlayer.setMediaPlayerCallback(object : EapilMediaPlayerCallback {
            override fun onPrepared() {
                // Setting the flag on prepare means the next click calls pause rather than play.
                playing = true
                Log.e("msg","onPrepared  ${eapilPanoViewWrapper.mediaPlayer.duration}")
            }

            override fun onCompletion() {
                Log.e("msg","onCompletion")
                // Clearing the flag on completion makes the next click call start again.
                playing = false
            }

            override fun onFrameAvailable() {
                Log.e("msg","onFrameAvailable")
            }

            override fun onError(what: Int, extra: Int): Boolean {
                Log.e("msg","what  "+what +"    extra   "+extra)
                return true
            }
        });
    }

    fun play(){
        if (!playing){
            eapilPanoViewWrapper.mediaPlayer.start()
            playing = true
        }
    }
    fun pause(){
        if (playing){
            eapilPanoViewWrapper.mediaPlayer.pauseByUser()
            playing = false
        }
    }
}

/*
 * Plays a local video whose path comes from the "path" intent extra, using Jzvd with the
 * JZMediaIjk engine, and loads its poster frame with Glide. Toolbar clicks either close the screen
 * or share the file, and a button saves a copy off the main thread. Playback is released on pause,
 * and the player gets the first chance at back presses.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityLocalVideoBinding
import com.xc.august.smart.extension.saveVideo
import com.xc.august.smart.extension.share
import com.xc.august.smart.mvvm.factory.OtherActivity
import com.xc.august.smart.utils.JZMediaIjk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @描述:本地视频
 */
class LocalVideoActivity : OtherActivity<ActivityLocalVideoBinding>() {

    override fun initData() {
        val path = intent.getStringExtra("path") ?: ""
        mBinding.toolbar.setL(object : (View) -> Unit {
            override fun invoke(p1: View) {
                when (p1.id) {
                    R.id.rl_back -> {
                        finish()
                    }
                    R.id.rl_right -> {
                        // The MIME subtype is the text after the last dot, so "clip.mp4" gives
                        // "video/mp4"; a path with no dot is used whole.
                        val fix = path.substringAfterLast(".")
                        path.share(this@LocalVideoActivity,"video/${fix}"){
                            startActivity(it)
                        }
                    }
                }
            }
        })
        mBinding.jzvd.setUp(path, "", 0, JZMediaIjk::class.java)
        Glide.with(this).load(path).apply(RequestOptions().centerCrop())
            .into(mBinding.jzvd.posterImageView)
        mBinding.saveVideo.setOnClickListener {
            // Saving runs on the IO dispatcher in the activity's lifecycle scope.
            lifecycleScope.launch(Dispatchers.IO) {
                val fix = path.substringAfterLast(".")
                File(path).saveVideo(this@LocalVideoActivity, "video/${fix}", fix)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases every Jzvd player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // When the player consumes the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }
}

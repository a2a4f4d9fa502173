package com.xc.august.smart.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import java.io.File

/**
 * Image loads shared by the pages; the same rules as BaseHolder's loaders, for views outside a
 * list.
 */
object GlideUtil {

    /**
     * Round portrait; signaturePortrait changes when the user's portrait changes, so an old one is
     * not served from cache.
     */
    fun loadCirclePortrait(imageView: ImageView, url: String?) {
        var options = RequestOptions().circleCrop().error(R.drawable.au_default_portrait_icon)
        UserCache.INSTANCE.signaturePortrait?.let { options = options.signature(it) }
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    }

    /**
     * The model's picture from the picture host: pic is the picture name within the model's
     * folder.
     */
    fun loadDevicePic(imageView: ImageView, pic: String?, modelCode: String?) {
        Glide.with(imageView)
            .load("http://pic.example//$modelCode/$pic.png")
            .apply(RequestOptions().centerCrop())
            .into(imageView)
    }

    /**
     * A device's cover: the last screenshot when its file exists, else the model's picture at
     * width x width (the bundled icon in local mode).
     */
    fun loadDeviceImage(imageView: ImageView, coverPath: String?, pic: String?, modelCode: String?, width: Int) {
        val file = File(coverPath ?: "")
        if (file.exists()) {
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // The file is rewritten under the same path, so it is read fresh every time.
            Glide.with(imageView).load(file).apply(
                RequestOptions().signature(ObjectKey(System.currentTimeMillis()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
            ).into(imageView)
        } else if (UserCache.INSTANCE.localMode) {
            imageView.scaleType = ImageView.ScaleType.CENTER
            Glide.with(imageView).load(R.drawable.ipc_custom_v2_icon).into(imageView)
        } else {
            imageView.scaleType = ImageView.ScaleType.CENTER
            Glide.with(imageView).load("http://pic.example//$modelCode/$pic.png")
                .apply(RequestOptions().override(width, width).centerCrop())
                .into(imageView)
        }
    }

    /**
     * A screenshot the device sent as image bytes; never cached, as each one is new.
     */
    fun loadDeviceScreen(bytes: ByteArray, imageView: ImageView) {
        Glide.with(imageView).load(bytes).apply(
            RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        ).into(imageView)
    }
}

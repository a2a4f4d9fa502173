/*
 * Binds images and simple view states into a list row's views; each method looks up a view by id
 * and returns the holder, so calls can be chained. Most image methods pass Glide a model (a file,
 * a path, bytes, or a remote address built from a model code and a picture name) together with
 * crop, size, cache and error-image options. loadDeviceImg is the one that branches: a cover file
 * on disk comes first, then a picForB image that is also saved as a PNG whose path goes to
 * DB.insert, then a bundled icon in local mode, then the remote picture.
 */
package com.xc.august.smart.mvvm.factory

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.bradalia.lib.util.logE
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.august.lib_db.DB
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

class BaseHolder(view: View) : BaseViewHolder(view) {
    /**
     * did is used only to name the saved PNG. width applies only on the remote branch, where it
     * becomes a square override: 200 requests a 200 by 200 image.
     */
    fun loadDeviceImg(
        id: Int,
        coverPath: String,
        did: String,
        pic: String?,
        modelCode: String?,
        width: Int,
        picForB: String = ""
    ) = apply {
        val imageView = getView<ImageView>(id)
        val file = File(coverPath)
        if (file.exists()) {
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // Each call gets a new time-based signature and disk caching is off, so Glide never
            // reuses an earlier decode of this path. A cover rewritten under the same name
            // therefore shows its new content.
            Glide.with(imageView)
                .load(file)
                .apply(
                    RequestOptions()
                        .signature(ObjectKey(System.currentTimeMillis()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                )
                .into(imageView)
        } else {
            // All fallback branches use CENTER. The remote and picForB loads add centerCrop, but
            // the bundled icon gets no transformation, so it sits at its own size in the middle.
            imageView.scaleType = ImageView.ScaleType.CENTER
            if (UserCache.isB() && picForB.isNotEmpty()) {
                Glide.with(imageView)
                    .load(picForB)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A null drawable skips the save, but the image is still displayed.
                            val bitmap = resource?.toBitmap()
                            if (bitmap != null) {
                                // The copy lives at cacheDir/screenShot/did.png, so a later load
                                // for the same did overwrites the earlier file.
                                val screenShotFile = File(
                                    imageView.context.cacheDir.path + File.separator + "screenShot" + File.separator + did + ".png"
                                )
                                // The directories are created only when the PNG is not there yet;
                                // an existing file implies its parent exists.
                                screenShotFile.parentFile?.let { parent ->
                                    if (!screenShotFile.exists()) {
                                        parent.mkdirs()
                                    }
                                }
                                //bitmap转文件
                                FileOutputStream(screenShotFile).use { out ->
                                    bitmap.compress(
                                        Bitmap.CompressFormat.PNG,
                                        100,
                                        out
                                    )
                                }
                                // DB.insert runs on a new plain thread with an empty callback. Any
                                // exception it throws is only logged and does not affect the image
                                // on screen.
                                thread {
                                    try {
                                        DB.insert(
                                            imageView.context,
                                            did,
                                            screenShotFile.path
                                        ) {
                                        }
                                    } catch (e: Exception) {
                                        logE("home inset device cover $e")
                                    }
                                }
                            }
                            // Returning false lets Glide go on to put the drawable into the
                            // ImageView.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning true marks the failure as handled, so Glide does not pass
                            // it on to the target.
                            return true
                        }
                    })
                    .apply(RequestOptions().centerCrop())
                    .into(imageView)
            } else if (UserCache.INSTANCE.localMode) {
                Glide.with(imageView)
                    .load(R.drawable.ipc_custom_v2_icon)
                    .into(imageView)
            } else {
                // modelCode and pic are interpolated as they are, so a null in either one becomes
                // the text null in the address.
                Glide.with(imageView)
                    .load("http://pic.example//$modelCode/$pic.png")
                    .apply(
                        RequestOptions()
                            .override(width, width)
                            .centerCrop()
                    )
                    .into(imageView)
            }
        }
    }

    /**
     * Builds the same address as loadDeviceImg's last branch but sets no size override, so Glide
     * sizes the request from the view.
     */
    fun loadDeviceCover(id: Int, pic: String?, modelCode: String?) = apply {
        val imageView = getView<ImageView>(id)
        imageView.scaleType = ImageView.ScaleType.CENTER
        Glide.with(imageView)
            .load("http://pic.example//$modelCode/$pic.png")
            .apply(
                RequestOptions()
                    .centerCrop()
            )
            .into(imageView)
    }

    fun loadImage(id: Int, path: String) = apply {
        val imageView = getView<ImageView>(id)
        Glide.with(imageView)
            .load(path)
            .apply(
                RequestOptions()
                    .centerCrop()
            )
            .into(imageView)
    }

    fun loadPic(id: Int, pic: String?, code: String?) = apply {
        val imageView = getView<ImageView>(id)
        imageView.scaleType = ImageView.ScaleType.CENTER
        Glide.with(imageView.context)
            .load("http://pic.example//$code/$pic.png")
            .apply(
                RequestOptions()
                    .centerCrop()
            )
            .into(imageView)
    }

    /**
     * This differs from loadPic only in the square override: width 120 asks Glide for a 120 by 120
     * bitmap before centerCrop.
     */
    fun loadPicWithSize(width: Int, id: Int, pic: String?, code: String?) = apply {
        val imageView = getView<ImageView>(id)
        imageView.scaleType = ImageView.ScaleType.CENTER
        Glide.with(imageView.context)
            .load("http://pic.example//$code/$pic.png")
            .apply(
                RequestOptions()
                    .override(width, width)
                    .centerCrop()
            )
            .into(imageView)
    }

    fun loadImage(id: Int, path: ByteArray) = apply {
        val imageView = getView<ImageView>(id)
        Glide.with(imageView)
            .load(path)
            .apply(
                RequestOptions()
                    .centerCrop()
            )
            .into(imageView)
    }

    /**
     * signaturePortrait must be set before this runs, because !! throws when it is null. The same
     * signature is part of every portrait's cache key, so replacing it makes Glide load portraits
     * again. A failed load shows the default portrait.
     */
    fun loadCirclePortrait(id: Int, url: String) = apply {
        val imageView = getView<ImageView>(id)
        Glide.with(imageView.context)
            .load(url)
            .apply(
                RequestOptions()
                    .circleCrop()
                    .signature(UserCache.INSTANCE.signaturePortrait!!)
                    .error(R.drawable.au_default_portrait_icon)
            )
            .into(imageView)
    }

    fun loadFacePortrait(id: Int, url: String? = null, bytes: ByteArray? = null) = apply {
        val imageView = getView<ImageView>(id)
        // Bytes win when both are given. With neither, Glide gets a null model, the load fails and
        // the default portrait appears.
        val data = bytes ?: url
        Glide.with(imageView.context)
            .load(data)
            .apply(
                RequestOptions()
                    .circleCrop()
                    .signature(UserCache.INSTANCE.signaturePortrait!!)
                    .error(R.drawable.au_default_portrait_icon)
            )
            .into(imageView)
    }

    /**
     * Both caches are off, so the image is read and circle-cropped again on every bind.
     */
    fun loadPsp(id: Int, path: String) = apply {
        val imageView = getView<ImageView>(id)
        Glide.with(imageView)
            .load(path)
            .apply(
                RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.psp_default_icon)
            )
            .into(imageView)
    }

    /**
     * Corners are rounded with a 6 pixel radius, and no error image is set.
     */
    fun loadFile(id: Int, file: File) = apply {
        val imageView = getView<ImageView>(id)
        Glide.with(imageView).load(file).apply(
            RequestOptions.bitmapTransform(
                RoundedCorners(
                    6
                )
            )
        ).into(imageView)
    }

    fun setSelected(id: Int, selected: Boolean) = apply {
        // This works on any View, despite the local name.
        val imageView = getView<View>(id)
        imageView.isSelected = selected
    }

    fun setInVisible(viewId: Int, visible: Boolean) = apply {
        // INVISIBLE, unlike GONE, keeps the view's space in the layout while it is hidden.
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}

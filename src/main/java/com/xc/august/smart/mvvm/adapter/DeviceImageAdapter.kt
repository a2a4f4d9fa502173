/*
 * Binds a sectioned list of device media, where header rows show a title with image and video
 * counts and item rows show a thumbnail plus a checkbox used in edit mode. Type 2 items load
 * through the holder's loadImage and type 4 through Glide. Type 3 videos try Glide first and fall
 * back to a frame that FFmpegMediaMetadataRetriever extracts on the IO dispatcher inside mScope.
 * The ImageView tag holds the bound path, or a path/bitmap pair once a frame is cached, so late
 * results never land on a recycled view. The editor setter, checkedAll and cancelAll all change
 * the same checked flags on non-header items.
 */
package com.xc.august.smart.mvvm.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.entries.DeviceMediaSection
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.minotia.player.FFmpegMediaMetadataRetriever
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceImageAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<DeviceMediaSection>) :
    BaseSectionQuickAdapter<DeviceMediaSection, BaseHolder>(layoutResId, sectionHeadResId, data) {

    /**
     * Runs on Main so extraction results can touch views directly, and uses SupervisorJob so one
     * failed extraction does not cancel the others.
     */
    val mScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Turning edit mode off resets all and every item's checked flag, so the selection is lost.
     * Each assignment redraws the whole list.
     */
    var editor: Boolean = false
        //是否需要编辑
        set(value) {
            field = value
            if (!value) {
                all = false
                data.forEach {
                    if (!it.isHeader) {
                        it.t.checked = false
                    }
                }
            }
            notifyDataSetChanged()
        }
    /**
     * The JvmName keeps this function from clashing on the JVM with the property's generated
     * setEditor setter.
     */
    @JvmName("setEditorKt") fun setEditor(value: Boolean) { editor = value }

    /**
     * Only the editor setter, checkedAll and cancelAll write this flag; toggling a single item
     * does not change it.
     */
    var all = false
        //是否全选
    @JvmName("getAllKt") fun getAll(): Boolean = all

    override fun convertHead(helper: BaseHolder, item: DeviceMediaSection) {
        // Each count label is the number followed by a localized word, for example imageNum 3
        // gives "3" plus the picture string. A label is hidden when its count is 0.
        helper.setText(R.id.media_header, item.header)
            .setText(R.id.image_num, "${item.imageNum}${mContext.string(R.string.picture)}")
            .setText(R.id.video_num, "${item.videoNum}${mContext.string(R.string.video)}")
            .setVisible(R.id.image_num, item.imageNum != 0)
            .setVisible(R.id.video_num, item.videoNum != 0)
    }

    override fun convert(helper: BaseHolder, item: DeviceMediaSection) {
        // The checkbox shows only in edit mode and mirrors item.t.checked, so rebinding after a
        // selection change keeps it consistent.
        helper.setVisible(R.id.edit_checked, editor)
            .setChecked(R.id.edit_checked, item.t.checked)
        // Any other type value updates only the checkbox. The image view's tag names the item's
        // path, so a cover extracted for an earlier item is not shown for this one.
        when (item.t.type) {
            2 -> {
                //是图片 则取消播放图片显示
                helper.getView<ImageView>(R.id.square_image).tag = item.t.path
                // Hides the play overlay that a recycled video row may have left visible.
                helper.loadImage(R.id.square_image, item.t.path)
                    .setVisible(R.id.media_play, false)
            }
            4 -> {
                helper.getView<ImageView>(R.id.square_image).tag = item.t.path
                helper.setVisible(R.id.media_play, true)
                // Unlike type 3, this path has no listener and no ffmpeg fallback.
                Glide.with(mContext).load(item.t.path).apply(RequestOptions().centerCrop()).into(helper.getView(R.id.square_image))
            }
            3 -> {
                helper.setVisible(R.id.media_play, true)
                val imageView = helper.getView<ImageView>(R.id.square_image)
                // a cover already extracted by ffmpeg is cached in the view tag with its video's path
                val cover = imageView.tag as? Pair<*, *>
                // This matches only when the view was last bound to this same video and its
                // extraction finished, so the cached frame is reused without running Glide or
                // ffmpeg again.
                if (cover != null && cover.first == item.t.path) {
                    imageView.setImageBitmap(cover.second as Bitmap)
                } else {
                    // Resets the tag from any older pair to the plain path, which is what
                    // ffmpegCover compares against before writing.
                    imageView.tag = item.t.path
                    Glide.with(mContext).load(item.t.path).apply(RequestOptions().centerCrop())
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // When Glide cannot decode the video, a frame is extracted
                                // instead. Returning false still lets Glide run its own failure
                                // handling on the target.
                                ffmpegCover(item, helper.getView<View>(R.id.square_image) as ImageView)
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide set the loaded drawable on the view
                                // as usual.
                                return false
                            }
                        }).into(helper.getView<View>(R.id.square_image) as ImageView)
                }
            }
        }
    }

    private fun ffmpegCover(item: DeviceMediaSection, view: ImageView) {
        // With an empty handler, an exception from setDataSource or frame extraction ends this
        // coroutine quietly and the view keeps whatever it showed.
        mScope.launch(CoroutineExceptionHandler { _, _ ->

        }) {
            val bitmap = withContext(Dispatchers.IO) {
                val mmr = FFmpegMediaMetadataRetriever()
                mmr.setDataSource(item.t.path)
                // Takes the frame at time 0, scaled to 120 by 120.
                val bitmap = mmr.getScaledFrameAtTime(0, 120, 120)
                mmr.release()
                bitmap
            }
            // Stored in the tag with the path so later binds of this view to the same video reuse
            // the bitmap instead of extracting again; a view bound to another item meanwhile is
            // left alone.
            if (view.tag == item.t.path) {
                view.tag = Pair(item.t.path, bitmap)
                view.setImageBitmap(bitmap)
            }
        }

    }

    fun checkedAll() {
        all = true
        data.forEach { item ->
            if (!item.isHeader) {
                item.t.checked = true
            }
        }
        notifyDataSetChanged()
    }

    fun cancelAll() {
        all = false
        data.forEach { item ->
            if (!item.isHeader) {
                item.t.checked = false
            }
        }
        notifyDataSetChanged()
    }

    fun onClear() {
        // Cancels pending extractions. The scope cannot be restarted, so ffmpegCover launches
        // after this never run.
        mScope.cancel()
    }
}

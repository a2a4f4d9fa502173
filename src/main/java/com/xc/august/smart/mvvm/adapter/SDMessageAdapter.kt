/*
 * Binds each HistoryDay row of an SD-card event list: the event name and icon from history_type,
 * the start time, the clip length and a thumbnail. Thumbnails come from a cache under cacheDir/sd
 * when present. Otherwise loadImage fetches them through Ipc on mScope, saves the bytes there and
 * decodes a downsampled bitmap. The editor flag, checkedAll and cancelAll share the items' checked
 * flags and the all field, and each redraws the whole list.
 */
package com.xc.august.smart.mvvm.adapter

import android.app.Activity
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.ipc.Ipc
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.HistoryDay
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.utils.TimeFormat
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SDMessageAdapter(id: Int, data: MutableList<HistoryDay>) :
    BaseQuickAdapter<HistoryDay, BaseHolder>(id, data) {
    /**
     * SupervisorJob keeps one failed thumbnail fetch from cancelling the others that share this
     * scope.
     */
    val mScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Target thumbnail size in pixels from 78x44 dp, rounded to the nearest pixel; at density 3.0
     * this gives 234 by 132, which loadImage uses as the downsampling bound.
     */
    val width = (78 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
    val height = (44 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
    val sdPath = File.separator + "sd"
    val format = SimpleDateFormat("mm:ss")
    /**
     * Turning editing off also clears every check and the all flag; either way the list is redrawn
     * so the ck_sd boxes appear or hide.
     */
    var editor = false
        get() = field
        set(value) {
            field = value
            if (!field) {
                all = false
                data.forEach { it.checked = all }
            }
            notifyDataSetChanged()
        }
    @JvmName("setEditorKt") fun setEditor(value: Boolean) { editor = value }
    var all = false
        get() = field

    override fun convert(helper: BaseHolder, bean: HistoryDay) {
        val hisday = bean.day
        val exceptionName = if (hisday.history_type == 0) {
            ""
        } else {
            EventInfo.getExcptionString(mContext, hisday.history_type)
        }
        val resId = if (hisday.history_type == 0) {
            R.drawable.human_detect_black_icon
        } else {
            EventInfo.getExcptionImage(mContext, hisday.history_type)
        }
        helper.setText(R.id.device_msg_text, exceptionName)
            .setText(R.id.device_time_text, TimeFormat.formatToHMSMD(hisday.start_time))
            .setImageResource(R.id.device_msg_type, resId)
        // Captured so the finished fetch looks up whatever view is at this position.
        val pos = helper.layoutPosition
        // The cache file is cacheDir/sd/<thum_fid>, the same name loadImage writes, so a hit skips
        // the network fetch; a thum_fid of 0 has nothing to fetch.
        val path = File("${mContext.cacheDir.path + sdPath}${File.separator}${hisday.thum_fid}")
        if (path.exists()) {
            helper.loadFile(R.id.device_msg_thumb, path)
        } else {
            if (hisday.thum_fid == 0L) {
                helper.setImageResource(R.id.device_msg_thumb, R.drawable.image_load_error)
            } else {
                loadImage(hisday.thum_fid, pos)
            }
        }
        // Values above 1000 are taken as milliseconds and others as seconds, so a length of 90
        // becomes 90000 ms and shows as 01:30.
        helper.setText(
            R.id.device_msg_time,
            formatLength((if (hisday.length > 1000) hisday.length else hisday.length * 1000).toLong())
        )
            .setVisible(R.id.ck_sd, editor)
            .setChecked(R.id.ck_sd, bean.checked)
    }

    // Formats a duration in milliseconds as mm:ss, or h:mm:ss from one hour on.
    private fun formatLength(ms: Long): String {
        // Example: 3725000 ms gives total 3725, h 1, m 2, s 5 and the text 1:02:05.
        val total = ms / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
    }

    // Fetches the thumbnail, caches it on disk and shows a downsampled bitmap;
    // any failure shows the error image instead.
    private fun loadImage(thumId: Long, pos: Int) {
        val path = File("${mContext.cacheDir.path + sdPath}")
        if (!path.exists()) {
            path.mkdirs()
        }
        mScope.launch {
            try {
                val response = Ipc.INSTANCE.historyThumGet(0, thumId)
                Log.e("msg", "thum body = ${response.thumBody?.size}")
                if (response.thumBody == null) {
                    throw Exception("thum body is Null")
                }
                FileOutputStream(File(path, thumId.toString())).use {
                    it.write(response.thumBody)
                }
                // The lookup runs on the main thread; the file is already saved, so an early
                // return still leaves it cached.
                val image = withContext(Dispatchers.Main) {
                    getViewByPosition(pos, R.id.device_msg_thumb)
                }
                if (image == null || image.context !is Activity || (image.context as Activity).isDestroyed) {
                    return@launch
                }
                val option = BitmapFactory.Options()
                option.inJustDecodeBounds = true
                BitmapFactory.decodeFile(File(path, thumId.toString()).path, option)
                // Downsampling happens only when both sides exceed the target; a 1280x720 image
                // against 234x132 gives 5, which the decoder rounds down to 4.
                if (option.outHeight > height && option.outWidth > width) {
                    option.inSampleSize =
                        max(option.outHeight / height, option.outWidth / width)
                }

                option.inJustDecodeBounds = false
                val bitmap = BitmapFactory.decodeFile(File(path, thumId.toString()).path, option)
                withContext(Dispatchers.Main) {
                    (getViewByPosition(pos, R.id.device_msg_thumb) as? ImageView)
                        ?.setImageBitmap(bitmap)
                }
            } catch (thr: Throwable) {
                // Any error, including a null body, shows the error image in whatever view is at
                // pos.
                withContext(Dispatchers.Main) {
                    (getViewByPosition(pos, R.id.device_msg_thumb) as? ImageView)
                        ?.setImageResource(R.drawable.image_load_error)
                }
            }
        }
    }

    fun checkedAll() {
        all = true
        data.forEach { it.checked = all }
        notifyDataSetChanged()
    }

    fun cancelAll() {
        all = false
        data.forEach { it.checked = all }
        notifyDataSetChanged()
    }

    fun onClear() {
        // Cancelling the scope stops running fetches, and any later launch in it does not run.
        mScope.cancel()
    }
}

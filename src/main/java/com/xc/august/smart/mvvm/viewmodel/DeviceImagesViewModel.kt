/*
 * Scans the app's external "media" folder for files whose names start with the device id. It
 * builds a list of day header sections and item sections from them and publishes it through an
 * adapter in mAdapter. Call getDeviceImages first: deleteMedia, isDelete, openDialog and isAll all
 * read the adapter's data and do nothing useful before it exists. Deleting removes checked files
 * from disk and from the list, then lowers the matching day headers' counts and drops headers left
 * at zero.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.xc.august.smart.R
import com.xc.august.smart.dialog.ScreenImageDialog
import com.xc.august.smart.entries.DeviceMediaSection
import com.xc.august.smart.entries.ImageBean
import com.xc.august.smart.mvvm.adapter.DeviceImageAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TimeFormat
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceImagesViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Running tally for one day: the video and image counts, the index of that day's header in
     * medias, and the formatted date that the header is keyed by.
     */
    class Media(var videoNum: Int, var imageNum: Int, var pos: Int, var date: String)

    var did: String? = null
    val medias: MutableList<DeviceMediaSection> = arrayListOf()
    val mAdapter = MutableLiveData<DeviceImageAdapter>()
    val mDelete = MutableLiveData<Boolean>()

    var editor = false
        set(value) {
            field = value
            mAdapter.value?.setEditor(value)
        }
    fun getDeviceImages() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The listing runs on the IO dispatcher and appends to medias, which nothing here
                // clears.
                val dir = mApplication.getExternalFilesDir("media")
                if (dir != null && dir.exists()) {
                    dir.listFiles()!!
                            .filter { it.isFile }
                            .filter { it.name.startsWith(did ?: "unKnow") }
                            .sortedWith { t1, t2 -> ((t2.lastModified() / 1000) - (t1.lastModified() / 1000)).toInt() }.apply {
                                if (isNotEmpty()) {
                                    // Files are grouped by day; each day starts with a header section holding the counts
                                    val media = Media(0, 0, 0, TimeFormat.formatTimeYMD(this[0].lastModified()))
                                    medias.add(DeviceMediaSection(true, media.date))

                                    for (i in indices) {
                                        val file = this[i]
                                        val date = TimeFormat.formatTimeYMD(file.lastModified())
                                        // On a date change, the finished day's counts are written
                                        // into its header, a new header is added, and the tally is
                                        // reset to point at it. Example: dates A, A, B give header
                                        // A (2 images), two items, header B, one item.
                                        if (media.date != date) {
                                            medias[media.pos].apply {
                                                imageNum = media.imageNum
                                                videoNum = media.videoNum
                                            }
                                            medias.add(DeviceMediaSection(true, date))
                                            media.apply {
                                                this.date = date
                                                pos = medias.size - 1
                                                videoNum = 0
                                                imageNum = 0
                                            }
                                        }
                                        // Media types: 2 image, 3 video, 4 "yitong" video
                                        when {
                                            // Matches "mp4" without a dot. Files matching neither
                                            // branch add no item, but they can still open a day
                                            // header whose counts stay at zero.
                                            file.absolutePath.endsWith("mp4") -> {
                                                ++media.videoNum
                                                val type = if (file.name.contains("yitong")) 4 else 3
                                                medias.add(DeviceMediaSection(ImageBean(date, type, file.path)))
                                            }
                                            file.absolutePath.endsWith(".png") ||
                                            file.absolutePath.endsWith(".jpeg") ||
                                            file.absolutePath.endsWith(".jpg") -> {
                                                ++media.imageNum
                                                medias.add(DeviceMediaSection(ImageBean(date, 2, file.path)))
                                            }
                                        }
                                        // The last day is flushed here because no later date
                                        // change will write its counts.
                                        if (i == this.size - 1) {
                                            medias[media.pos].apply {
                                                imageNum = media.imageNum
                                                videoNum = media.videoNum
                                            }
                                        }
                                    }
                                }
                            }
                }
            }
            // Runs after withContext returns. The adapter is built even when the folder is missing
            // or no file matched.
            mAdapter.value = DeviceImageAdapter(R.layout.item_device_media, R.layout.item_device_media_header, medias)

        }

    }

    fun deleteMedia() {
        mLoad.value = LoadState.LOADING
        // Keyed by each item's date string, so deleted items from the same day add up in one
        // tally; insertion order is kept.
        val listDelete = linkedMapOf<String, Media>()
        viewModelScope.launch {
            // Iterator removal changes the adapter's own data list in place.
            mAdapter.value?.data?.run {
                val iterator = iterator()
                while (iterator.hasNext()) {
                    val section = iterator.next()
                    if (!section.isHeader && section.t.checked) {
                        val bean = section.t
                        val file = File(bean.path)
                        if (file.exists()) {
                            file.delete()
                        }
                        // Creates the day's tally on first use and stores it, so later items from
                        // that day reuse the same instance.
                        val media = listDelete[bean.time] ?: Media(0, 0, 0, bean.time).apply {
                            listDelete[bean.time] = this
                        }
                        when (bean.type) {
                            2 -> {
                                media.imageNum++
                            }
                            // Both video types lower videoNum; any other type leaves both counts
                            // unchanged.
                            3, 4 ->  {
                                media.videoNum++
                            }
                        }
                        iterator.remove()
                    }
                }
            }
            // Lower the header counts and drop headers left empty
            listDelete.forEach {
                // Subtracts each day's deleted counts from its header. Example: a header with 2
                // images and 1 video loses both images and stays, at 0 images and 1 video.
                mAdapter.value?.data?.run {
                    val iterator = iterator()
                    while (iterator.hasNext()) {
                        val section = iterator.next()
                        if (section.isHeader && section.header == it.key) {
                            section.apply {
                                videoNum -= it.value.videoNum
                                imageNum -= it.value.imageNum
                            }
                            if (section.videoNum == 0 && section.imageNum == 0) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }
            // Refreshes the list, recomputes mDelete and ends the loading state, in that order, on
            // the main thread.
            withContext(Dispatchers.Main) {
                mAdapter.value?.notifyDataSetChanged()
                isDelete()
                mLoad.value = LoadState.SUCCESS
            }
        }
    }

    /**
     * True when any item is still checked; false when no adapter exists yet.
     */
    fun isDelete() {
        mDelete.value = (mAdapter.value?.data?.any { !it.isHeader && it.t.checked }
                ?: false)
    }

    /**
     * Collects only image items (type 2) in list order. The index is where path p falls among
     * them, or 0 if p is not found.
     */
    fun openDialog(manager: FragmentManager, p: String) {
        val images = arrayListOf<ImageBean>()
        val count = mAdapter.value?.data?.size ?: 0
        var index = 0
        for (i in 0 until count) {
            val section = mAdapter.value?.data!![i]
            if (!section.isHeader && section.t.type == 2) {
                images.add(section.t)
                if (section.t.path == p) {
                    index = images.size - 1
                }
            }
        }
        val dialog = ScreenImageDialog(images, index)
        dialog.show(manager, "ScreenImageDialog")
    }

    fun isAll(): Boolean {
        // Returns false before the adapter exists.
        return mAdapter.value?.getAll() ?: false
    }

    override fun onCleared() {
        // Lets the adapter release its resources before the base class clears.
        mAdapter.value?.onClear()
        super.onCleared()
    }
}

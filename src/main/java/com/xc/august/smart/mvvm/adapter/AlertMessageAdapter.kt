/*
 * Binds alert messages to rows of a paged list. convert picks the message text from the event's
 * cid and pintList, starts an async thumbnail load and, for one unlock state, an async lookup of
 * who unlocked. It then sets the cloud-video status views from csState. Background work runs in
 * mScope off the main thread and is posted back on Main only while the target view's tag still
 * equals the requested key, because rows are recycled. The edit-mode flags (editor, all, each
 * item's checked) change items in data and then refresh the whole list.
 */
package com.xc.august.smart.mvvm.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.bradalia.lib.util.logE
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.CID
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.extension.conversion
import com.xc.august.smart.extension.replaceMobile
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.mvvm.viewmodel.AlertMsg
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TokenRefreshListener
import iotdata.IotCmdQueryUid.Query
import iotpublic.IotMixList.MixInfo
import java.io.File
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.net.api.base.RpcManager

/**
 * zone is passed to every time formatted in convert, isCSEnable decides whether the cloud-video
 * status block is shown at all, and cloudSupport only changes the text shown for csState 8.
 */
open class AlertMessageAdapter(
    id: Int,
    data: List<AlertMsg>,
    total: Long,
    zone: TimeZone? = null,//时区
    isCSEnable: Boolean,//用户是否开通C+S
    cloudSupport: Boolean = true,//设备是否支持云录像功能
) : PagingQuickAdapter<AlertMsg, BaseHolder>(id, data, total) {

    val isCSEnable = isCSEnable

    val zone = zone

    val cloudSupport = cloudSupport

    /**
     * Leaving edit mode clears `all` and every item's checked flag, so re-entering edit mode
     * starts with nothing selected; any change redraws all rows so the check boxes appear or hide.
     */
    var editor: Boolean = false
        set(value) {
            field = value
            if (!value) {
                all = false
                data.forEach { it.checked = false }
            }
            notifyDataSetChanged()
        }

    var lockUserIdx: Long = 0
    /**
     * The JvmName annotations give these explicit accessors JVM names that differ from the
     * property's generated getLockUserIdx/setLockUserIdx, which would otherwise clash.
     */
    @JvmName("getLockUserIdxKt") fun getLockUserIdx(): Long = lockUserIdx
    @JvmName("setLockUserIdxKt") fun setLockUserIdx(value: Long) { lockUserIdx = value }

    var all: Boolean = false

    /**
     * SupervisorJob keeps one failed image load or lookup from cancelling the other jobs in this
     * scope.
     */
    val mScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun convert(helper: BaseHolder, msg: AlertMsg) {
        val event = msg.event
        // The last pintList value is taken as the event time when present; a value with fewer than
        // 13 digits is treated as seconds and scaled. For example, 1234567890 becomes
        // 1234567890000, while a 13-digit value is used as is. With no pintList, timestamp is
        // scaled by 1000.
        val time =
            if (event.pintList.isNotEmpty()) event.pintList.last().let { if (it.toString().length < 13) it * 1000 else it } else event.timestamp * 1000
        // Only EXCEPTION and STATECHANGE events with at least one pint get typed text; pintList[0]
        // selects the case and pintList[1], when present, is an extra status value.
        if ((event.cid == CID.EXCEPTION.id || event.cid == CID.STATECHANGE.id) && event.pintList.isNotEmpty()) {
            var showType = event.pintList[0].toInt()
            var status = event.pintList.getOrNull(1)?.toInt() ?: -1
            when (showType) {
                0 -> {
                    // type 0 carries no event text
                }
                83 -> {
                    helper.setVisible(R.id.device_time_text, true)

                    val title = mContext.string(R.string.device_exception_doorbell_trigger)
                    val callState =
                        if (event.pickUp == 1) mContext.string(R.string.call_received) else mContext.string(
                            R.string.miss_call
                        ) //"未接来电"
                    val result = "$title($callState) "
                    helper.setText(R.id.device_msg_text, result)
                        .setText(R.id.device_time_text, TimeFormat.formatToHMSMD(time, zone))
                }
                137 -> {
                    val result = EventInfo.getStateChange(mContext, showType)//更新状态
                    helper.setVisible(R.id.device_time_text, true)
                    helper.setText(R.id.device_msg_text, result)
                        .setText(R.id.device_time_text, TimeFormat.formatToHMSMD(time, zone))
                }
                113 -> {
                    val result = EventInfo.getExcptionString(mContext, showType)
                    // pintList[1] is divided by ten and appended to the text, e.g. 37 gives "3.7".
                    // With only one pint, voltage is -1.0 and nothing is appended.
                    val voltage =
                        if (event.pintList.size > 1) event.pintList[1].toInt() / 10.0 else -1.0

                    val text = result + if (voltage.toInt() >= 0) voltage.toString() else ""
                    helper.setVisible(R.id.device_time_text, true)
                    helper.setText(R.id.device_msg_text, text)
                        .setText(R.id.device_time_text, TimeFormat.formatToHMSMD(time, zone))
                }
                else -> {
                    // The exception lookup is tried first with the status value; an empty result
                    // falls back to the state-change text for the same showType.
                    EventInfo.getExcptionString(mContext, showType, status)
                        .ifEmpty { EventInfo.getStateChange(mContext, showType) }
                        .apply {
                            helper.setVisible(R.id.device_time_text, true)
                            helper.setText(R.id.device_msg_text, this)
                                .setText(
                                    R.id.device_time_text,
                                    TimeFormat.formatToHMSMD(time, zone)
                                )
                        }
                    if (showType == 128 && event.pintList.size > 1) {
                        // For STATECHANGE the unlock method is pintList[1] itself; otherwise it
                        // sits above the low 16 bits, e.g. 327680 shr 16 = 5.
                        val state = if (event.cid == CID.STATECHANGE.id) {
                            event.pintList[1]
                        } else {
                            event.pintList[1] shr 16
                        }
                        val result = when (state) {
                            1L -> mContext.string(R.string.key_unlock)
                            2L -> mContext.string(R.string.pwd_unlock) + "(" + msg.transLockName() + ")"
                            3L -> mContext.string(R.string.fingerprint_unlock) + "(" + msg.transLockName() + ")"
                            4L -> mContext.string(R.string.ic_card_unlock) + "(" + msg.transLockName() + ")"
                            5L -> {
                                // Method 5 tags the extra-text view with the last pint and starts
                                // an async lookup keyed by the same value; the app_unlock text
                                // returned below is shown meanwhile and replaced only if the tag
                                // still matches when the lookup finishes.
                                helper.getView<TextView>(R.id.device_msg_other).apply {
                                    tag = event.pintList.last().toString()
                                    appUnlockChangeRemoteUnlock(
                                        this,
                                        258,
                                        event.pintList.last(),
                                        event.did
                                    )
                                }
                                mContext.string(R.string.app_unlock)
                            }
                            6L -> mContext.string(R.string.face_the_lock) + "(" + msg.transLockName() + ")"
                            9L -> mContext.string(R.string.open_the_finger_vein) + "(" + msg.transLockName() + ")"
                            10L -> mContext.string(R.string.palmar_vein) + "(" + msg.transLockName() + ")"
                            else -> mContext.string(R.string.app_unlock)
                        }
                        // gps and addr are stored on the item itself, so later rebinds of this row
                        // show the same extra text and click target without recomputing.
                        msg.gps = true
                        msg.addr = result
                    }
                }
            }
        }
        val pstrByte = event.pstrList
        // Both views are made visible here on every bind so a recycled row doesn't keep them
        // hidden from a previous item; the cloud-service block below may hide them again.
        helper.setVisible(R.id.device_msg_uploading, true)
            .setVisible(R.id.device_msg_container, true)
        if (pstrByte.isNotEmpty()) {
            // The first pstr value is both the image key and the view tag, so a load that finishes
            // after the row was rebound to another item is dropped.
            val tag = pstrByte[0].toString()
            val imageView = helper.getView<ImageView>(R.id.device_msg_thumb).apply {
                this.tag = tag
            }
            "res $tag".logE()
            syncDownloadStream2(imageView, tag, event, msg.hotIpc)
        }

        helper.setVisible(
            R.id.device_msg_other,
            msg.gps
        )
            .setVisible(R.id.msg_other_click, msg.gps)
            .setText(
                R.id.device_msg_other,
                if (msg.addr.isNullOrEmpty()) mContext.string(R.string.message_no_geographic_info) else msg.addr
            )
            .addOnClickListener(R.id.msg_other_click)
            .setChecked(R.id.ck_sd, msg.checked)
            .setVisible(R.id.ck_sd, editor)
        //--------------Cloud Service Status------------------
        if (!isCSEnable) {
            // Without C+S the upload text and video container are hidden and the csState handling
            // is skipped.
            helper.setVisible(R.id.device_msg_uploading, false)
                .setVisible(R.id.device_msg_container, false)
            return
        }
        // The play view is shown for every csState except 12, including states with no branch
        // below.
        helper.setVisible(R.id.device_msg_play, event.csState != 12)
        when (event.csState) {
            0 -> {
                helper.setInVisible(R.id.device_msg_container, false)
                    .setVisible(R.id.device_msg_uploading, true)
                    .setText(
                        R.id.device_msg_uploading,
                        mContext.string(R.string.cloud_video_uploading)
                    )
                    .setText(R.id.device_msg_time, "")
            }
            // States 1 and 11 show the container with the video duration formatted as mm:ss; the
            // other branches clear the duration text.
            1, 11 -> {
                helper.setInVisible(R.id.device_msg_container, true)
                    .setVisible(R.id.device_msg_uploading, false)
                    .setText(R.id.device_msg_time, format.format(event.videoDuration))
            }
            2 -> {
                helper.setInVisible(R.id.device_msg_container, false)
                    .setVisible(R.id.device_msg_uploading, false)
                    .setText(R.id.device_msg_time, "")
            }
            10 -> {
                helper.setInVisible(R.id.device_msg_container, false)
                    .setText(
                        R.id.device_msg_uploading,
                        mContext.string(R.string.cloud_video_upload_fail)
                    )
                    .setVisible(R.id.device_msg_uploading, true)
                    .setText(R.id.device_msg_time, "")
            }
            // State 8 shows its message only when the device supports cloud recording; otherwise
            // the upload view is visible but empty.
            8 ->{
                helper.setInVisible(R.id.device_msg_container, false)
                    .setVisible(R.id.device_msg_uploading, true)
                    .setText(
                        R.id.device_msg_uploading,
                        if(cloudSupport){mContext.string(R.string.ipc_3_9_3_did_not_open)}else{""}
                    )
                    .setText(R.id.device_msg_time, "")
            }
            9 -> {//到期
                helper.setInVisible(R.id.device_msg_container, false)
                    .setText(
                        R.id.device_msg_uploading,
                        mContext.string(R.string.cloud_video_expired)
                    )
                    .setVisible(R.id.device_msg_uploading, true)
                    .setText(R.id.device_msg_time, "")

            }
            12 -> {
                helper.setInVisible(R.id.device_msg_container, true)
                    .setVisible(R.id.device_msg_uploading, false)
                    .setText(R.id.device_msg_time, "")

            }
            13 -> {//dismiss
                helper.setVisible(R.id.device_msg_uploading, false)
                    .setVisible(R.id.device_msg_container, false)

            }
        }

    }

    /**
     * Formatting in UTC makes a millisecond duration print as minutes and seconds with no zone
     * offset, e.g. 75000 gives "01:15".
     */
    val format = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun syncDownloadStream2(
        view: ImageView,
        tag: String,
        item: MixInfo,
        hotIpc: Boolean = false,
        defautl: Boolean = true,
    ) {
        // The whole load runs on Dispatchers.IO; any exception, including an empty path list or an
        // unreadable file, falls to the catch and shows the error image.
        mScope.launch() {
            try {
                // The event is converted, serialized with the helper's Gson and passed to
                // alertFileGetImages, whose first result is used as the local image path.
                val toJson = IpcConfigHelper.INSTANCE.gson.toJson(item.conversion())
                var imagePath = IpcConfigHelper.INSTANCE.alertFileGetImages(toJson)[0] as String
                val fileExists = File(imagePath)
                // Nothing is decoded or posted once the view's Activity is gone or destroyed, or
                // when its context is not an Activity.
                if (view.context !is Activity || (view.context as Activity).isDestroyed) return@launch
                // Regular devices store an encoded image file; hotIpc devices store raw pixel data
                // that decode() turns into a bitmap.
                if (!hotIpc) {
                    val decodeFile = BitmapFactory.decodeFile(fileExists.path)
                    withContext(Dispatchers.Main) {
                        if (view.tag == tag) {
                            view.setImageBitmap(decodeFile)
                        }
                    }
                } else {
                    val decodeFile = decode(fileExists.readBytes())
                    withContext(Dispatchers.Main) {
                        if (view.tag == tag) {
                            view.setImageBitmap(decodeFile)
                        }
                    }
                }
            } catch (e: Exception) {
                "alertFileGetImage $e".logE()
                withContext(Dispatchers.Main) {
                    // With defautl false a failure leaves the current image in place instead of
                    // showing the error drawable.
                    if (defautl && view.tag == tag) {
                        view.setImageResource(R.drawable.image_load_error)
                    }
                }
            }
        }
    }

    /**
     * Side length of the raw hotIpc thumbnail; with 32, decode reads 32 * 32 * 2 = 2048 bytes.
     */
    private var pixel = 32

    fun onClear() {
        // Cancels every pending image load and unlock lookup; coroutines launched after this never
        // run their body.
        mScope.cancel()
    }

    suspend fun decode(bytes: ByteArray): Bitmap {
        return withContext(Dispatchers.IO) {

            // the leading pixel * pixel * 2 bytes hold the RGB_565 thumbnail
            val bitmap = Bitmap.createBitmap(pixel, pixel, Bitmap.Config.RGB_565)
            val size = pixel * pixel * 2
            val pixelBytes = ByteArray(size)
            // Input shorter than the pixel block makes this size negative and throws, which
            // syncDownloadStream2 catches and turns into the error image.
            val remain = ByteArray(bytes.size - size)
            System.arraycopy(bytes, 0, pixelBytes, 0, pixelBytes.size)
            System.arraycopy(bytes, pixelBytes.size, remain, 0, bytes.size - size)
            // RGB_565 uses two bytes per pixel, so the 2048-byte block fills the 32x32 bitmap
            // exactly.
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixelBytes))
            bitmap
        }
    }

    /**
     * Selects every item and sets the all flag; the list is redrawn so each check box reflects it.
     */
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

    /**
     * The index advances only when nothing was removed, because removal shifts the next item into
     * the same slot. For example, [a✓, b✓, c] checks a at 0, removes it, then checks b at 0 again
     * and ends with [c].
     */
    fun removeChecked() {
        var index = 0
        while (index < data.size) {
            val it = data[index]
            if (it.checked) {
                data.removeAt(index)
            } else {
                index += 1
            }
        }
        notifyDataSetChanged()
    }

    /**
     * cid目前为258
     */
    protected fun appUnlockChangeRemoteUnlock(
        textView: TextView,
        cid: Int,
        time: Long,
        did: String,
    ) {
        // The lookup runs inside runCatching on IO, so any network or parsing failure yields the
        // app_unlock text rather than an exception.
        mScope.launch(Dispatchers.Main) {
            val s = withContext(Dispatchers.IO) {
                return@withContext runCatching {
                    val query = Query.newBuilder().setDid(did)
                        .setCid(cid)
                        .setRunTimems(time)
                        .build()
                    // The listener's loadAgain does nothing, so a token refresh does not repeat
                    // this query.
                    val iotCmdQueryUid =
                        RpcManager.getInstance().iotCmdQueryUid(
                            UserCache.INSTANCE.accessToken,
                            listOf(query),
                            object : TokenRefreshListener() {
                                override fun loadAgain() {
                                }
                            })

                    iotCmdQueryUid.ansList.forEach {
                        Log.e("msg", "IotCmdQueryUid $it")
                        Log.e("msg", "IotCmdQueryUid ${it.mobile}")
                    }
                    val list =
                        if (iotCmdQueryUid.ansList.isEmpty()) null else iotCmdQueryUid.ansList
                    // Only the first answer is used. A non-empty mobile is masked with
                    // replaceMobile and shown after the remote_unlock text; an empty answer list
                    // or empty mobile gives app_unlock.
                    list?.first()?.let {
                        if (it.mobile.isNotEmpty()) {
                            "${mContext.string(R.string.remote_unlock)}(${it.mobile.replaceMobile()})"
                        } else {
                            mContext.string(R.string.app_unlock)
                        }
                    } ?: mContext.string(R.string.app_unlock)

                }.getOrElse {
                    mContext.string(R.string.app_unlock)
                }
            }
            // The text is set only if the view still carries the tag set for this event's time, so
            // a recycled row doesn't get another item's result.
            if (textView.tag is String) {
                if (textView.tag == time.toString())
                    textView.text = s
            }
        }
    }


}

/*
 * Shows a device's alert messages as a pageable, filterable list and opens the matching cloud
 * video, cloud picture, SD-card history or lock-user rename screen for a tapped row. The view
 * model holds the paging, filter, edit-mode and device state. initObserve binds its LiveData (own,
 * mAdapter, mShow, mDelete, reset) to the views. initData reads "did", wires the toolbar, filter
 * and date controls, then runs the first fetch and marks messages read. Any new filter, date or
 * refresh sets page back to 1 before refetching, and edit mode is entered from the toolbar and
 * left through closeEdit.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.CheckBox
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.haibin.calendarview.CalUtils
import com.jaeger.library.StatusBarUtil
import com.xc.august.ipc.Ipc
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityAlertMessageBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.TipTextDialog
import com.xc.august.smart.entries.OptionLevel
import com.xc.august.smart.entries.uniform.CID
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.adapter.AlertMessage2Adapter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.AlertMessage2ViewModel
import com.xc.august.smart.mvvm.viewmodel.AlertMsg
import com.xc.august.smart.pop.CalPop
import com.xc.august.smart.pop.DropMenuPop
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.NoDoubleClickListener
import com.xc.august.smart.utils.TimeFormat
import java.io.Serializable

class AlertMessage2Activity : MiddleActivity<ActivityAlertMessageBinding, AlertMessage2ViewModel>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Built on the first date tap and reused afterwards, so its date and dismiss callbacks are
     * registered only once.
     */
    var calPop: CalPop? = null

    override fun initObserve() {
        // The edit icon is added only when own emits true; a false value leaves the toolbar as it
        // is.
        mViewModel.own.observe(this) {
            if (it) mBinding.toolbar.setRightImagView(R.drawable.deivce_image_editor_icon)
        }
        // Every adapter emitted is rebound from scratch: layout manager, load-more listener, empty
        // view, child clicks and the swipe listener.
        mViewModel.mAdapter.observe(this) {
            mBinding.deviceMsgRv.layoutManager = LinearLayoutManager(this)
            it.setOnLoadMoreListener(this, mBinding.deviceMsgRv)
            it.setEmptyView(R.layout.empty_message_view)
            mBinding.deviceMsgRv.adapter = it
            // The typed adapter `it` is passed along with the generic one, so the handler can call
            // AlertMessage2Adapter methods such as setLockUserIdx.
            it.setOnItemChildClickListener { quickAdapter, v, p ->
                onItemChildClick(it, quickAdapter, v, p)
            }
            mBinding.swipe.setOnRefreshListener {
                // A pull-to-refresh restarts from page 1, so the fetch replaces the list rather
                // than appending to it.
                mViewModel.page = 1
                mViewModel.getEventMsg(false, true)
            }
        }
        // The emitted value is ignored; any emission opens the filter menu.
        mViewModel.mShow.observe(this) {
            showPop()
        }
        mViewModel.mDelete.observe(this) {
            // Follows mDelete, which isDelete recomputes after each selection change.
            mBinding.delete.isEnabled = it
        }
        mViewModel.reset.observe(this) {
            // reset only leaves edit mode if it is active; otherwise it does nothing here.
            if (mViewModel.edit) {
                closeEdit()
            }
        }
    }

    override fun reload() {
    }

    private fun onItemChildClick(
        adapter: AlertMessage2Adapter,
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int,
    ) {
        // Cast once for the SD and default branches; the cloud branch reads the same row again as
        // message.
        val item = adapter.getItem(i) as AlertMsg
        when (view.id) {
            R.id.fan_alert_cloud -> {
                val message = adapter.getItem(i) as AlertMsg
                "cid = ${message.event.cid}  ${message.event.pintList} ".logE()
                // In edit mode a tap toggles selection instead of opening media. The checkbox is
                // updated directly only if the row view is currently laid out, then isDelete
                // refreshes the delete button.
                if (mViewModel.edit) {
                    message.checked = !message.checked
                    adapter.getViewByPosition(i, R.id.ck_sd)?.let {
                        (it as CheckBox).isChecked = message.checked
                    }
                    mViewModel.isDelete()
                    return
                }
                if (!mViewModel.isCSEnable) return
                val event = message.event
                // The service gate applies only when no service is bought, cloud is non-zero and
                // the event is not a picture (csState 12). Owners are offered the order screen;
                // other users only get a tip.
                if (!mViewModel.buy && event.csState != 12 && mViewModel.cloud != 0) {
                    if (mViewModel.own.value == true) {
                        val dialog = SureDialog(string(R.string.open_cloud_video_service_tip))
                        dialog.setL {
                            val intent = Intent(this, CloudVideoOrder2Activity::class.java)
                            intent.putExtra("did", mViewModel.did)
                            intent.putExtra("name", this@AlertMessage2Activity.intent.getStringExtra("name"))
                            startActivity(intent)
                        }
                        dialog.show(supportFragmentManager, "SureDialog")
                    } else {
                        val dialog = TipTextDialog(string(R.string.device_no_icloud_service_tip))
                        dialog.show(supportFragmentManager, "TipTextDialog")
                    }
                    return
                }

                // csState 13 ends the tap silently, before the state dispatch.
                if (message.event.csState == 13) return
                when (event.csState) {
                    // States 1 and 11 both open playback; "progress" is true only for 1. "max" is
                    // whole seconds by truncation, e.g. videoDuration 15999 gives 15. Spec 17 uses
                    // the LAN ball player, starting at the last pintList value.
                    1, 11 -> {
                        if (mViewModel.spec == 17) {
                            val intent = Intent(this, LanBallCloudActivity::class.java)
                            intent.putExtra("data", event.toByteArray())
                            intent.putExtra("did", mViewModel.did)
                            intent.putExtra("max", (event.videoDuration / 1000).toInt())
                            intent.putExtra("progress", event.csState == 1)
                            intent.putExtra("startTime", event.pintList.last())
                            startActivity(intent)
                        } else {

                            val intent = Intent(this, CloudHistoryVideoActivity::class.java)
                            intent.putExtra("bytes", event.toByteArray())
                            // Keeps only the text after the last ".com/" of the first path string.
                            intent.putExtra("url", event.pstrList[0].toString().substringAfterLast(".com/"))
                            // timestamp is multiplied by 1000 before formatting, i.e. treated as
                            // seconds and turned into milliseconds.
                            intent.putExtra("date", TimeFormat.formatTimeYMD(event.timestamp * 1000))
                            intent.putExtra("channel", mViewModel.channel)
                            intent.putExtra("did", mViewModel.did)
                            intent.putExtra("max", (event.videoDuration / 1000).toInt())
                            intent.putExtra("progress", event.csState == 1)
                            intent.putExtra("ratio", mViewModel.ratio)
                            intent.putExtra("rotate", mViewModel.rotate)
                            var render = 0
                            // render becomes 1 only when the fifth pintList value is 101. A list
                            // with fewer than five entries throws, and the empty catch leaves
                            // render at 0.
                            try {
                                if (event.pintList?.get(4) == 101L) {
                                    render = 1
                                }
                            } catch (e: Exception) {

                            }
                            intent.putExtra("render", render)

                            startActivity(intent)
                        }
                    }
                    0 -> {
                        showToast(string(R.string.cloud_video_uploading))
                    }
                    9 -> {
                        showToast(string(R.string.cloud_video_expired))
                    }
                    10 -> {
                        showToast(string(R.string.cloud_video_upload_fail))
                    }
                    12 -> {
                        // With no path strings a state-12 tap does nothing. Otherwise the whole
                        // event is handed over as Serializable, together with device and service
                        // flags.
                        if (event.pstrList.isNotEmpty()) {
                            val pictureName = event.pstrList[0].toString().substringAfterLast(".com/")
                                .substringBeforeLast(".xc")
                            val intent = Intent(this, CloudBigPicActivity::class.java)
                            intent.putExtra("mixInfo", event as Serializable)
                            intent.putExtra("did", mViewModel.did)
                            intent.putExtra("name", mViewModel.deviceName)
                            intent.putExtra("buy", mViewModel.buy)
                            intent.putExtra("hotIpc", message.hotIpc)
                            intent.putExtra("rotate", mViewModel.rotate)
                            startActivity(intent)
                        }
                    }
                    8 -> {
                        // The no-video tip appears only when a path string exists; otherwise the
                        // tap is silent.
                        if (event.pstrList.isNotEmpty()) {
                            val dialog = TipTextDialog(string(R.string.message_no_video))
                            dialog.show(supportFragmentManager, "TipTextDialog")
                        }
                    }
                }
            }
            R.id.fan_alert_sd -> {
                // Before opening SD history, the shared Ipc instance is switched to a pooled
                // connection for this did. This is skipped when did is null.
                mViewModel.did?.let {
                    Ipc.INSTANCE.setNewIpc(ConnectPool.INSTANCE.newIpc(it))
                }
                val intent = Intent(this, LanBallHistoryActivity::class.java)
                intent.putExtra("did", mViewModel.did)
                // The history screen starts at the event's last pintList value.
                intent.putExtra("time", item.event.pintList.last())
                startActivity(intent)
            }
            else -> {
                // Same edit-mode selection toggle as the cloud area.
                if (mViewModel.edit) {
                    item.checked = !item.checked
                    adapter.getViewByPosition(i, R.id.ck_sd)?.let {
                        (it as CheckBox).isChecked = item.checked
                    }
                    mViewModel.isDelete()
                    return
                }

                val event = item.event
                // Only EXCEPTION and STATECHANGE events go on, and only if they have at least two
                // ints and the first is 0x80.
                if (event.cid != CID.EXCEPTION.id && event.cid != CID.STATECHANGE.id) return
                if (event.pintList.size < 2 || event.pintList[0].toInt() != 0x80) return
                // STATECHANGE stores the type and user index in separate slots. EXCEPTION packs
                // both into pintList[1]: type in the high 16 bits, index in the low 16. For
                // example, 0x00030005 gives type 3 and idx 5.
                val type = if (event.cid == CID.STATECHANGE.id) event.pintList[1] else event.pintList[1] shr 16
                if (type in setOf(2L, 3L, 4L, 6L, 9L, 10L)) {
                    val idx = if (event.cid == CID.STATECHANGE.id) event.pintList[2] else event.pintList[1] and 0xffff
                    // The index is stored on the adapter before launching, so it is in place when
                    // the name comes back.
                    adapter.setLockUserIdx(idx)
                    val intent = Intent(this, ManualInputActivity::class.java)
                    intent.putExtra(
                        "type",
                        InputType.LOCKNAME
                    )
                    lockNameStart.launch(intent)
                }
            }
        }
    }

    /**
     * On RESULT_OK the entered name (empty if absent) and the visible row range go to sLPwdEdit.
     * Any other result code leaves everything untouched.
     */
    val lockNameStart = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val str = it.data?.getStringExtra("data")
            val manager = mBinding.deviceMsgRv.layoutManager as LinearLayoutManager
            val firstPosition = manager.findFirstVisibleItemPosition()
            val endPosition = manager.findLastVisibleItemPosition()
            mViewModel.sLPwdEdit(str ?: "", firstPosition, endPosition)
        }
    }

    override fun initData() {
        // did must be set before the first getEventMsg at the end of this method.
        mViewModel.did = intent.getStringExtra("did")
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                    if (mViewModel.edit) closeEdit() else finish()
                }
                R.id.tv_right -> {
                    // Toggles between select-all and clear-all. The title then shows the opposite
                    // action, and isDelete updates the delete button.
                    if (mViewModel.isAll()) {
                        (mViewModel.mAdapter.value as AlertMessage2Adapter?)?.cancelAll()
                        mViewModel.isDelete()
                        mBinding.toolbar.setRightTvTitle(string(R.string.choose_all))
                    } else {
                        (mViewModel.mAdapter.value as AlertMessage2Adapter?)?.checkedAll()
                        mViewModel.isDelete()
                        mBinding.toolbar.setRightTvTitle(string(R.string.select_cancel))
                    }
                }
                R.id.rl_right -> {
                    // Entering edit mode shows the delete button, turns back into close and swaps
                    // the right image for the select-all text. A second tap while editing changes
                    // nothing.
                    if (!mViewModel.edit) {
                        mBinding.toolbar.setRightTvTitle(string(R.string.choose_all))
                        mViewModel.edit = true
                        mBinding.delete.visibility = View.VISIBLE
                        mBinding.toolbar.setleftImagView(R.drawable.black_close_icon)
                        mBinding.toolbar.setViewVisibility(rightTv = true, rightImg = false)
                    }
                }
            }
        }

        mBinding.filterContainer.setOnClickListener {
            // Ignored until the filter options (pickers) are loaded. The selected state is cleared
            // again by the menu's dismiss callback.
            if (mViewModel.pickers != null) {
                it.isSelected = !it.isSelected
                showPop()
            }
        }

        mBinding.dateContainer.setOnClickListener(NoDoubleClickListener({
            if (calPop == null) {
                calPop = CalPop(this, 7632, mViewModel.did, true)
                calPop?.setDate { date, startTime, endTime ->
                    mViewModel.page = 1
                    val time = "${date.year}-${date.month}-${date.day}"
                    // Month and day are shown unpadded, joined by a dash.
                    mBinding.date.text = date.month.toString() + "-" + date.day.toString()
                    mViewModel.front_start = "$time $startTime"
                    mViewModel.front_end = "$time $endTime"
                    mViewModel.getEventMsg()
                    if (mViewModel.edit) closeEdit()
                }
                calPop?.setOnDismiss { it.isSelected = false }
            }
            // Toggles the highlight on every tap; the popup's dismiss callback resets it to false.
            it.isSelected = !it.isSelected
            calPop?.showPop(it)
        }))
        // The first load runs with the "all" date label and no date range set here, then messages
        // are marked read.
        mBinding.date.text = string(R.string.all)
        mViewModel.getEventMsg()
        mViewModel.setRead()

        mBinding.delete.setOnClickListener {
            mViewModel.delete(supportFragmentManager)
        }
    }

    internal fun closeEdit() {
        // Restores the back icon and the right image; the delete button is hidden again.
        mViewModel.edit = false
        mBinding.delete.visibility = View.GONE
        mBinding.toolbar.setleftImagView(R.drawable.black_back_icon)
        mBinding.toolbar.setViewVisibility(rightTv = false, rightImg = true)
    }

    private fun showPop() {
        // A new menu is built on every call. Its dismiss callback unhighlights the filter
        // container.
        val pop = DropMenuPop(this)
        pop.setListener { picker ->
            picker?.let {
                mViewModel.page = 1
                mViewModel.pickup = 0
                // An empty key means no filter: only the event ids are reset.
                if (it.key.isNullOrEmpty()) {
                    mViewModel.resetEventIds()
                } else {
                    mViewModel.resetEventIds()
                    when (it.key) {
                        "83" -> {
                            // Key "83" also sets pickup from the option's extra, defaulting to 0.
                            mViewModel.pickup = it.extra?.toInt() ?: 0
                        }
                    }
                    val key = it.key.toLong()
                    mViewModel.eventIds.clear()
                    mViewModel.objIds.clear()
                    // A second-level choice filters by the parent's event id plus its own key as
                    // object id. A first-level choice filters by its own key as event id.
                    if (it.level == OptionLevel.Second) {
                        mViewModel.objIds.add(it.key)
                        mViewModel.eventIds.add(it.parentValue.toLong())
                    } else {
                        mViewModel.eventIds.add(key)
                    }
                }
                // The label is updated and the list refetched from page 1. Edit mode is left
                // because the rows change.
                mBinding.filter.text = it.value
                mViewModel.getEventMsg()
                if (mViewModel.edit) closeEdit()
            }
        }
        pop.setOnDismiss { mBinding.filterContainer.isSelected = false }
        pop.showPop(mBinding.filterContainer, mViewModel.pickers!!)
    }

    override fun finish() {
        // The Flutter router gets the "__messageRead__" result before the screen closes through
        // homeFinish.
        FlutterPageRouter.sharedInstance().setResult(this as Activity, "__messageRead__")
        homeFinish()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, setting the calendar utility's init flag back to true.
        CalUtils.getInstance().setInit(true)
        super.onDestroy()
    }

    override fun initStatusBar() {
        // Only on API 23 and up: white status bar with dark icons.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setColor(this, Color.WHITE, 0)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onRefreshEnd() {
        // Stops the swipe spinner.
        mBinding.swipe.isRefreshing = false
    }

    override fun onLoadMoreRequested() {
        // Load-more fetch; page handling is left to the view model.
        mViewModel.getEventMsg(true, true)
    }
}

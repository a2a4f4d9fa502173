/*
 * Lists a device's stored history entries for a chosen day and event filter. Tapping an entry
 * either opens the history player or, in edit mode, toggles its selection. initData reads "did"
 * and "channel" from the intent, wires the date picker, filter, refresh, load-more and delete
 * actions, and starts the first history and event loads. initObserve reacts to the view model's
 * LiveData: a new adapter, a popup request, delete-button enablement and a mode change. The view
 * model's edit flag decides what a tap does, and closeEdit and sdMessageClick change it together
 * with the toolbar views. On destroy, a background thread empties the "sd" cache folder once it
 * holds more than 300 files.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import androidx.lifecycle.Observer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.haibin.calendarview.CalUtils
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySdmessageBinding
import com.xc.august.smart.entries.HistoryDay
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SDMessageViewModel
import com.xc.august.smart.pop.CalPop
import com.xc.august.smart.pop.DropMenuPop
import com.xc.august.smart.utils.BaseQuickClickListener
import com.xc.august.smart.utils.NoDoubleClickListener
import com.xc.august.smart.utils.TimeFormat

import java.io.File

class SDMessageActivity :
    MiddleActivity<ActivitySdmessageBinding, SDMessageViewModel>() {

    override fun initObserve() {
        mViewModel.mAdapter.observe(this, Observer {
            val emptyV = LayoutInflater.from(this@SDMessageActivity)
                    .inflate(R.layout.empty_message_view, null)
            // Every adapter the view model posts replaces the list's adapter and gets a freshly
            // inflated empty view and a new click listener.
            mBinding.deviceMsgRv.setAdapter(it as BaseQuickAdapter<*, *>, hasMore = it.data.size < 15, emptyView = emptyV)
            it.setOnItemClickListener(BaseQuickClickListener { _, _, position ->
                val historyDay = it.getItem(position) as HistoryDay
                // getViewByPosition returns null for rows that are not on screen. In that case
                // only the model's checked flag changes, and the checkbox picks it up when the row
                // is bound again.
                if (mViewModel.edit) {
                    historyDay.checked = !historyDay.checked
                    val view = it.getViewByPosition(position, R.id.ck_sd)
                    if (view != null)
                        (view as CheckBox).isChecked = historyDay.checked
                    mViewModel.isDelete()
                } else {
                    val intent = Intent(this@SDMessageActivity, HistoryVideoActivity::class.java)
                    intent.putExtra("fileId", historyDay.day.file_id)
                    intent.putExtra("did", mViewModel.did)
                    // A length above 1000 is treated as milliseconds and anything else as seconds,
                    // so "max" is always in seconds. For example, 30000 gives max 30 and endTime
                    // start_time+30000, while 45 gives max 45 and endTime start_time+45000.
                    intent.putExtra("max", if (historyDay.day.length > 1000) historyDay.day.length / 1000 else historyDay.day.length)
                    val endTime = historyDay.day.start_time + if (historyDay.day.length > 1000) historyDay.day.length else historyDay.day.length * 1000
                    intent.putExtra("endTime", endTime)
                    intent.putExtra("startTime", historyDay.day.start_time)
                    Log.e("msg","${historyDay.day.start_time} +  $endTime  ${historyDay.day.length}")
                    intent.putExtra("time", mViewModel.front)
                    // History type 0 gets an empty title; any other type is turned into text by
                    // EventInfo.
                    intent.putExtra("title", if (historyDay.day.history_type == 0) "" else EventInfo.getExcptionString(this@SDMessageActivity, historyDay.day.history_type))
                    intent.putExtra("channel", mViewModel.channel)
                    intent.putExtra("ratio", mViewModel.ratio)
                    startActivity(intent)
                }
            })
        })
        mViewModel.mShow.observe(this, Observer { showPop() })

        mViewModel.mDelete.observe(this, Observer {
            mBinding.delete.isEnabled = it
        })
        // The tag set here is what closeEdit checks, so rl_right2 reappears after edit mode only
        // if a mode change has enabled it.
        mViewModel.modeChange.observe(this, Observer {
            if (it) {
                mBinding.rlRight2.tag = 0
                mBinding.rlRight2.visibility = View.VISIBLE
            }
        })
    }

    /**
     * The view model's data must be non-null when this runs. A chosen option relabels the filter,
     * hides delete, filters by the option's key and leaves edit mode; a null option is ignored.
     */
    private fun showPop() {
        val pop = DropMenuPop(this)
        pop.setListener { option ->
            option?.let {
                mBinding.filter.text = it.value
                mBinding.delete.visibility = View.GONE
                mViewModel.filter(it.key!!)
                if (mViewModel.edit)
                    closeEdit()

            }
        }
        pop.setOnDismiss { mBinding.filterContainer.isSelected = false }
        pop.showPop(mBinding.filterContainer, mViewModel.data!!)
    }

    /**
     * Created on the first date tap and then reused, so its date listener is set up only once.
     */
    var calPop: CalPop? = null

    override fun onRefreshEnd() {
        mBinding.deviceMsgRv.onRefreshEnd()
    }

    override fun initData() {
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.channel = intent.getIntExtra("channel",0)
        mBinding.filterContainer.setOnClickListener {
            // If the event list has not been loaded yet, the tap requests it with true instead of
            // opening the popup.
            if (mViewModel.data == null)
                mViewModel.getEvent(true)
            else {
                it.isSelected = !it.isSelected
                showPop()
            }
        }

        mBinding.dateContainer.setOnClickListener(NoDoubleClickListener({ v ->
            if (calPop == null) {
                calPop = CalPop(this@SDMessageActivity).apply {
                    setDate { c, _, _ ->
                        mViewModel.day = TimeFormat.formatToCal(c.timeInMillis).toInt()
                        val front = TimeFormat.formatTimeYMD(c.timeInMillis)
                        mBinding.date.text = TimeFormat.formatTimeMD(c.timeInMillis)
                        mViewModel.front = front
                        mViewModel.mAdapter.value?.setEditor(false)
                        mBinding.delete.visibility = View.GONE
                        mViewModel.getHistoryMsg()
                        if (mViewModel.edit)
                            closeEdit()
                    }
                }
                calPop?.setOnDismiss { v.isSelected = false }
            }
            // The selected state marks the popup as open, and the dismiss listener clears it
            // again.
            v.isSelected = !v.isSelected
            calPop?.showPop(v)
        }))
        // On first load no date is chosen, so the label reads "all" and history is fetched with
        // the view model's current day.
        mBinding.date.text = string(R.string.all)
        mViewModel.getHistoryMsg()
        mBinding.deviceMsgRv.setRefresh {
            // The start time is reset before fetching so a refresh reloads from the beginning,
            // whereas load-more calls with true and keeps it.
            mViewModel.resetStartTime()
            mViewModel.getHistoryMsg(false, false)
        }
        mBinding.deviceMsgRv.setLoadMore {
            mViewModel.getHistoryMsg(true, false)
        }
        mViewModel.getEvent()
        mBinding.delete.setOnClickListener {
            mViewModel.delete(supportFragmentManager)
        }

    }

    override fun reload() {
    }

    override fun onDestroy() {
        // The cleanup thread can outlive this activity; it only touches the cache directory.
        CalUtils.getInstance().isInit = true
        // Clear the sd message cache once it holds more than 300 files
        val thread = Thread {
            Log.d("sd message","clear sd message cache ")
            val file = File(cacheDir.path+ File.separator+"sd")
            if (file.exists()){
                val listFiles = file.listFiles()
                // Files are deleted only when there are more than 300, and then all of them go;
                // with 300 or fewer nothing is removed.
                if (listFiles.size>300){
                    for (listFile in listFiles) {
                        listFile.delete()
                    }
                }
            }
        }
        thread.start()
        super.onDestroy()
    }

    override fun initStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE, 0)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Returns the toolbar to browse mode: back arrow, rl_right shown, tv_right and delete hidden,
     * and rl_right2 restored only if modeChange tagged it.
     */
    fun closeEdit() {
        mViewModel.edit = false
        mBinding.delete.visibility = View.GONE
        mBinding.ivBack.setImageResource(R.drawable.black_back_icon)
        mBinding.tvRight.visibility = View.GONE
        mBinding.rlRight.visibility = View.VISIBLE
        if (mBinding.rlRight2.tag != null)
            mBinding.rlRight2.visibility = View.VISIBLE
        mBinding.rlRight.visibility = View.VISIBLE
    }

    fun sdMessageClick(view: View) {
        when (view.id) {
            R.id.rl_back -> {
                // In edit mode, back leaves edit mode instead of closing the screen.
                if (mViewModel.edit)
                    closeEdit()
                else finish()
            }
            R.id.rl_right -> {
                // Entering edit mode swaps the back arrow for a close icon, shows delete and the
                // select-all text, and hides both right-hand buttons. It does nothing if edit mode
                // is already on.
                if (!mViewModel.edit) {
                    mBinding.tvRight.text = string(R.string.choose_all)
                    mViewModel.edit = true
                    mBinding.delete.visibility = View.VISIBLE
                    mBinding.ivBack.setImageResource(R.drawable.black_close_icon)
                    mBinding.tvRight.visibility = View.VISIBLE
                    mBinding.rlRight.visibility = View.GONE
                    mBinding.rlRight2.visibility = View.GONE
                }
            }
            R.id.tv_right -> {
                // Works as a toggle: when everything is already selected it clears the selection,
                // otherwise it selects all. Either way isDelete runs and the label switches
                // between "choose all" and "cancel".
                if (mViewModel.isAll()) {
                    mViewModel.mAdapter.value?.cancelAll()
                    mViewModel.isDelete()
                    mBinding.tvRight.text = string(R.string.choose_all)
                } else {
                    mViewModel.mAdapter.value?.checkedAll()
                    mViewModel.isDelete()
                    mBinding.tvRight.text = string(R.string.select_cancel)
                }
            }
            R.id.rl_right_2 -> {
                // Switches to playback for the same device and channel and closes this list rather
                // than stacking on it.
                val intent = Intent(this, PlaybackActivity::class.java)
                intent.putExtra("did", mViewModel.did)
                intent.putExtra("channel",mViewModel.channel)
                startActivity(intent)
                finish()
            }
        }
    }

}

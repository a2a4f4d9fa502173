/*
 * Manages the do-not-disturb time slots of the device named by the "did" extra. The observers set
 * the master switch from the cached notice settings and bind the slot list with toggle, delete and
 * edit handlers. They also show the add button only while the list is empty. Adding or editing a
 * slot opens TimeSetActivity under the TIME_ADD request code. A successful result is turned into
 * an XCTimeTask and passed to setNewData. reload fetches the device's notice settings.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityWithoutDisturbBinding
import com.xc.august.smart.entries.TimeTask
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.WithoutDisturbViewModel
import com.xc.august.smart.widge.SwitchFrameLayout
import java.io.Serializable

class WithoutDisturbActivity : MiddleActivity<ActivityWithoutDisturbBinding, WithoutDisturbViewModel>() {

    private val TIME_ADD = 9196

    override fun initObserve() {
        mViewModel.noticeCache.observe(this){
            // The switch shows as on for any alert value other than 1.
            mBinding.disturbUse.setToggle(it.alert != 1)
        }
        mViewModel.check.observe(this) {
            checkTimeNum(it)
        }
        mViewModel.mAdapter.observe(this) { adapter ->
            mBinding.rvDisturb.layoutManager = LinearLayoutManager(this)
            mBinding.rvDisturb.adapter = adapter
            adapter.bindToRecyclerView(mBinding.rvDisturb)
            adapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.toggle_guarding_mode -> {
                        // The row's switch state is read after the click and sent with the row
                        // position.
                        val swipeFrameLayout = adapter.getViewByPosition(position, R.id.toggle_guarding_mode) as SwitchFrameLayout
                        mViewModel.disEnableTime(swipeFrameLayout.getToggle(), position)
                    }
                    R.id.delete -> {
                        mViewModel.deleteTime(position)
                    }
                    R.id.swipe_body -> {
                        val intent = Intent(this@WithoutDisturbActivity, TimeSetActivity::class.java).apply {
                            putExtra("days", (adapter.getItem(position) as TimeTask).task.week_day)
                            // The slot's time list must be non-null, or the !! throws. Only its
                            // first entry is passed for editing.
                            putExtra("timeInfo", (adapter.getItem(position) as TimeTask).task.time!![0] as Serializable)
                        }
                        // Editing uses the same request code as adding, so the edited slot returns
                        // through setNewData.
                        startActivityForResult(intent, TIME_ADD)
                    }
                }
            }
            // The count is checked once when the adapter is bound, so the add button matches the
            // initial list.
            checkTimeNum(adapter.itemCount)
        }
    }

    private fun checkTimeNum(num:Int){
        // The add button shows only at zero slots, so this screen offers a new slot only while
        // none exists.
        mBinding.withoutDisturbAddTime.visibility =
            if (num >= 1) View.GONE
            else View.VISIBLE
    }

    override fun initData() {
        // The device id is stored before any view model call that may need it.
        mViewModel.did = intent.getStringExtra("did")
        mBinding.toolbar.setL {
            finish()
        }
        mBinding.withoutDisturbAddTime.setOnClickListener {
            startActivityForResult(Intent(this, TimeSetActivity::class.java),TIME_ADD)
        }
        mBinding.disturbUse.setOnClickListener {
            // The switch state read in the click handler is sent as the new notice setting.
            mViewModel.setDeviceNotice(mBinding.disturbUse.getToggle())
        }
    }

    override fun reload() {
        mViewModel.getDeviceNotice()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 equals Activity.RESULT_OK, so cancelled results are ignored.
        val RESULT_CODE = -1
        when {
            RESULT_CODE == resultCode -> {
                when (requestCode) {
                    TIME_ADD -> {
                        (data?.getSerializableExtra("timeInfo") as XCTimeInfo?)?.let { timeInfo ->
                            data?.getIntArrayExtra("days")?.let {
                                // The returned time is wrapped in a one-element array. A missing
                                // "timeInfo" or "days" extra skips the update.
                                val task = XCTimeTask(null, it, arrayOf(timeInfo), 1)
                                mViewModel.setNewData(task)
                            }
                        }
                    }
                }
            }
        }
    }

}

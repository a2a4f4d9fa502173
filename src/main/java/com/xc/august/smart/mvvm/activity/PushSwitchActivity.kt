/*
 * Lets the user turn push notifications on or off and manage the list of time windows that go with
 * them. initData wires the toolbar, the toggle and the add button, then calls notifyGet so the
 * view model can publish its state. The observers react to that state: the adapter is attached to
 * the list, the switch value shows or hides the time section, and the item count decides whether
 * the add button appears. Adding and editing both open TimeSetActivity through result launchers,
 * and the returned "timeInfo" and "days" extras are wrapped into an XCTimeTask for addTime or
 * editTime.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityPushSwitchBinding
import com.xc.august.smart.entries.TimeTask
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.PushSwitchViewModel
import java.io.Serializable

class PushSwitchActivity : MiddleActivity<ActivityPushSwitchBinding,PushSwitchViewModel>() {
    override fun initObserve() {
        mViewModel.numCheck.observe(this) {
            checkTimeNum(it)
        }
        // Each new adapter emission resets the layout manager and attaches the adapter and its
        // child-click handling from scratch.
        mViewModel.mAdapter.observe(this) {
            mBinding.rvGuard.layoutManager = LinearLayoutManager(this)
            mBinding.rvGuard.adapter = it
            it.bindToRecyclerView(mBinding.rvGuard)
            it.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.delete -> {
                        mViewModel.deleteTime(position)
                    }
                    R.id.swipe_body -> {
                        // The edit result carries no row index, so the position is stored on the
                        // view model before launch for editTime to use.
                        mViewModel.editPos = position
                        val intent = Intent(this, TimeSetActivity::class.java)
                        val getTask=(it.getItem(position)as TimeTask).task
                        intent.putExtra("days",getTask.week_day)
                        // Only the first entry of the task's time array is sent, and that array
                        // must be non-null here.
                        intent.putExtra("timeInfo", getTask.time!![0] as Serializable)
                        editTime.launch(intent)
                    }
                }
            }
            // Sets the add button from the adapter's own count so it is right as soon as the list
            // is attached.
            checkTimeNum(it.itemCount)
        }
        mViewModel.`switch`.observe(this) {
            mBinding.togglePush.setToggle(it)
            val visibility:Int = if (it){
                View.VISIBLE
            }else{
                View.GONE
            }
            mBinding.rvGuard.visibility=visibility
            mBinding.pushTimeContainer.visibility=visibility
        }
    }

    override fun reload() {

    }

    /**
     * The add button shows only for an empty list: 0 makes it visible, while 1 or more hides it.
     */
    private fun checkTimeNum(num:Int){
            if (num>=1){
                mBinding.pushAddTime.visibility=View.GONE
            }else{
                mBinding.pushAddTime.visibility=View.VISIBLE
            }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        mBinding.togglePush.setOnClickListener {
            // Sends the toggle's state at the moment of the click; the switch observer later
            // pushes the view model's value back with setToggle.
            mViewModel.notifySet(mBinding.togglePush.toggle)
        }
        mBinding.pushAddTime.setOnClickListener {
                addTime.launch(Intent(this, TimeSetActivity::class.java))
        }
        mViewModel.notifyGet()
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires. A cancelled result, or one missing either extra, is dropped; for example,
     * timeInfo T with days [1, 3] becomes XCTimeTask(time = [T], week_day = [1, 3]).
     */
    val addTime =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            if (it.resultCode == RESULT_OK) {
                val timeInfo = it.data?.getSerializableExtra("timeInfo") as XCTimeInfo?
                val selectDays: IntArray? = it.data?.getIntArrayExtra("days")
                if (timeInfo!=null&&selectDays!=null) {
                    val task=XCTimeTask(time = arrayOf(timeInfo), week_day = selectDays)
                    mViewModel.addTime(task)
                }
            }
        }

    /**
     * Same parsing as addTime, but the task goes to editTime, which depends on the editPos set
     * when the row was tapped.
     */
    val editTime =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val timeInfo = it.data?.getSerializableExtra("timeInfo") as XCTimeInfo?
                val selectDays: IntArray? = it.data?.getIntArrayExtra("days")
                if (timeInfo!=null&&selectDays!=null) {
                    val task=XCTimeTask(time = arrayOf(timeInfo), week_day = selectDays)
                    mViewModel.editTime(task)
                }
            }
        }
}

/*
 * Edits a video recording plan made of a list of time slots, an on/off switch and a choice between
 * continuous and event recording. reload asks the view model for the plan. The view model then
 * publishes an adapter, a slot count and the plan, and the observers bind each of them to views.
 * Adding or editing a slot goes through TimeSetActivity for a result. The returned days and time
 * are wrapped in an XCTimeTask and passed to the view model.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityVideoRecordPlanBinding
import com.xc.august.smart.entries.TimeTask
import com.xc.august.smart.mvvm.adapter.TimeTaskAdapter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.VideoRecordPlanViewModel
import com.xc.august.smart.widge.SwitchFrameLayout

class VideoRecordPlanActivity :
    MiddleActivity<ActivityVideoRecordPlanBinding, VideoRecordPlanViewModel>() {

    /**
     * Request codes that let onActivityResult tell an add from an edit.
     */
    private val PLAN_ADD= 1431
    private val PLAN_EDIT= 1432

    override fun initObserve() {
        // Each new adapter emission resets the layout manager, rebinds the list and re-registers
        // the click listener, then updates the add button from the item count.
        mViewModel.mAdapter.observe(this, Observer<TimeTaskAdapter> { adapter ->
            mBinding.rvVideoPlan.layoutManager = LinearLayoutManager(this)
            mBinding.rvVideoPlan.adapter = adapter
            adapter.bindToRecyclerView(mBinding.rvVideoPlan)
            adapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.swipe_body -> {
                        // The edited row's position is stored on the view model before launch,
                        // because the later editData call passes no position of its own.
                        mViewModel.position = position
                        var intent = Intent(this, TimeSetActivity::class.java)
                        // Only the first time entry of the task is sent for editing. The !!
                        // operators throw if the item or its time array is null.
                        val task = (adapter.getItem(position)!! as TimeTask).task
                        intent.putExtra("days", task.week_day)
                        intent.putExtra("timeInfo", task.time!![0])
                        startActivityForResult(intent, PLAN_EDIT)
                    }
                    R.id.toggle_guarding_mode -> {
                        // Reads the switch's state from the row view and sends it to the view
                        // model together with the position.
                        val view = adapter.getViewByPosition(position, R.id.toggle_guarding_mode) as SwitchFrameLayout
                        mViewModel.disEnableTime(view.getToggle(), position)
                    }

                    R.id.delete -> {
                        mViewModel.deleteTime(position)
                    }
                }
            }
            checkTimeNum(adapter.itemCount)
        })
        // A null count here throws because of !!.
        mViewModel.check.observe(this, Observer { checkTimeNum(it!!) })
        mViewModel.plan.observe(this, Observer {
            // Only enable == 1 shows the switch on; any other value shows it off.
            mBinding.planUse.setToggle(it.enable == 1)
            // Both boxes are cleared first, so only the box matching record_type ends up checked;
            // any value other than 1 or 2 leaves both unchecked.
            reset()
            when(it.record_type){
                1 -> mBinding.continuousVideoCk.isChecked = true
                2 -> mBinding.eventVideoCk.isChecked = true
            }

        })
    }

    private fun reset(){
        mBinding.eventVideoCk.isChecked = false
        mBinding.continuousVideoCk.isChecked = false
    }

    // At most three time slots can be added
    private fun checkTimeNum(t: Int) {
        // With 2 slots the add button stays visible; with 3 or more it is hidden.
        if (t >= 3) mBinding.planAddTime.visibility = View.GONE else mBinding.planAddTime.visibility = View.VISIBLE
    }

    override fun initData() {
        mBinding.toolbar.setL { finish() }
    }

    override fun reload() {
        // Fetches the whole plan again; the observers above rebind the views when the results
        // arrive.
        mViewModel.getPlan_2()
    }

    fun videoRecordPlanClick(view: View) {

        when(view.id){
            R.id.plan_add_time -> startActivityForResult(Intent(this, TimeSetActivity::class.java),PLAN_ADD)
            R.id.plan_use -> mViewModel.planUse(mBinding.planUse.getToggle())
            // A tap on the type that is already checked sends nothing. The boxes change only when
            // plan emits again.
            R.id.event_video -> if(!mBinding.eventVideoCk.isChecked) mViewModel.setVideoType(2)
            R.id.continuous_video ->if(!mBinding.continuousVideoCk.isChecked) mViewModel.setVideoType(1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                PLAN_ADD -> {
                    val info = data?.getSerializableExtra("timeInfo") as XCTimeInfo?
                    val days = data?.getIntArrayExtra("days")
                    // Both extras are required; if either is missing, the result is dropped
                    // without notice.
                    if (null!=info&&null!=days){
                        val task:XCTimeTask = XCTimeTask(null,days, arrayOf(info),1)
                        mViewModel.setNewData(task)
                    }
                }
                PLAN_EDIT ->{
                    val info = data?.getSerializableExtra("timeInfo") as XCTimeInfo?
                    val days = data?.getIntArrayExtra("days")
                    // Same wrapping as the add case: the single returned time entry becomes a
                    // one-element array.
                    if (null!=info&&null!=days){
                        val task:XCTimeTask = XCTimeTask(null,days, arrayOf(info),1)
                        mViewModel.editData(task)
                    }
                }
            }
        }
    }
}

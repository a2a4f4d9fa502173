/*
 * Shows and edits a device's guarding mode: an on/off switch, the motion area, noise and motion
 * sensitivity, and a list of scheduled time tasks. initData fills the view model's cmds and
 * device, and it uses the device's model config to decide which rows are shown. initObserve
 * mirrors the view model's LiveData (switch state, alarm levels and the time-list adapter) into
 * the layout. Row clicks open settings screens for a result, and onActivityResult writes the
 * returned values back into the view model and the labels.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityGuardingModeBinding
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.TimeTask
import com.xc.august.smart.extension.screenWidth
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.GuardingModeViewModel
import com.xc.august.smart.utils.LanguageUtils
import com.xc.august.smart.widge.SwitchFrameLayout
import common.device.DeviceAdvinfo

import java.io.Serializable

class GuardingModeActivity : MiddleActivity<ActivityGuardingModeBinding, GuardingModeViewModel>() {

    /**
     * These are request codes for the sub-screens. onActivityResult tells the results apart by
     * these values, so they must stay distinct.
     */
    private val NOISE_TO_DETECT = 9194
    private val MOTION_TO_DETECT = 9195
    private val TIME_ADD = 9196

    /**
     * Asks the view model to fetch the guarding state again. The results arrive through the
     * observers registered in initObserve.
     */
    override fun reload() {
        mViewModel.notifyGet()
    }

    override fun initObserve() {
        with(mViewModel) {
            // check carries a count of time tasks. It drives the same add-button rule as the
            // adapter observer below.
            check.observe(this@GuardingModeActivity, Observer {
                checkTimeNum(it)
            })
            mTime.observe(this@GuardingModeActivity, Observer {
                // A states value of 1 means on. Any other value turns the switch off and hides the
                // options with INVISIBLE, so the layout keeps its space.
                mBinding.toggleGuardingMode.toggle = it.states == 1
                if (it.states == 1) {
                    mBinding.guardingModeContainer.visibility = View.VISIBLE
                } else
                    mBinding.guardingModeContainer.visibility = View.INVISIBLE
            })
            mAlarm.observe(this@GuardingModeActivity, Observer {
                // sound and motion are numeric levels that detectLevel turns into labels.
                mBinding.noiseToDetectState.text = detectLevel(it.sound)
                mBinding.motionToDetectState.text = detectLevel(it.motion)
            })
            mAdapter.observe(this@GuardingModeActivity, Observer {
                with(mBinding) {
                    // Each new adapter emission attaches a fresh layout manager and the adapter,
                    // and registers the child click handler again.
                    rvGuard.layoutManager = LinearLayoutManager(this@GuardingModeActivity)
                    rvGuard.adapter = it
                    it.bindToRecyclerView(rvGuard)
                    it.setOnItemChildClickListener { adapter, view, i ->
                        when (view.id) {
                            R.id.swipe_body -> {
                                val intent =
                                    Intent(this@GuardingModeActivity, TimeSetActivity::class.java)
                                // Opens the editor prefilled with this task's days and its first
                                // time entry. time must be non-null and non-empty here, or the !!
                                // and [0] throw.
                                val tg = adapter.getItem(i) as TimeTask
                                intent.putExtra("days", tg.task.week_day)
                                intent.putExtra("timeInfo", tg.task.time!![0] as Serializable)
                                startActivityForResult(intent, TIME_ADD)
                            }
                            R.id.toggle_guarding_mode -> {
                                (it.getViewByPosition(i, R.id.toggle_guarding_mode) as SwitchFrameLayout).let { sw ->
                                    mViewModel.disEnableTime(sw.toggle)
                                }
                            }
                            R.id.delete -> {
                                // No position is passed here, so which task is affected is left to
                                // the view model.
                                mViewModel.deleteTime()
                            }
                            else -> {
                            }
                        }
                    }
                }
                // Recomputed after binding so the add button reflects the new list size.
                checkTimeNum(it.itemCount)
            })
        }
    }

    /**
     * Only an empty list shows the add-time button. For example, 0 tasks gives VISIBLE, while 1 or
     * more gives GONE.
     */
    private fun checkTimeNum(num: Int) {
        if (num >= 1)
            mBinding.guardingModeAddTime.visibility = View.GONE
        else
            mBinding.guardingModeAddTime.visibility = View.VISIBLE
    }

    override fun initData() {
        with(mBinding) {
            toolbar.setL {
                finish()
            }
        }
        // cmds is optional. When the extra is missing, nothing is added to the view model's list.
        val cmds = intent.getIntArrayExtra("cmds")
        cmds?.let {
            for (num in cmds) {
                mViewModel.cmds.add(num)
            }
        }
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?
        val mConf = Gson().fromJson<ModeConfig>(mViewModel.device?.modelConfig?.let {
            it
        } ?: "{}", ModeConfig::class.java)
        val mconf = mConf.mconf
        // The motion area row stays only when customVis returns true for these arguments. In that
        // case the grid scale falls back to 4:3 if the config has none.
        if (mViewModel.customVis(
                mconf?.get(0)?.conf?.motionzones == 0,
                2642
            )
        ) {
            mViewModel.motion_grid_scale = mconf?.get(0)?.conf?.motion_grid_scale ?: "4:3"
        } else mBinding.areaToDetect.visibility = View.GONE

        mBinding.toggleGuardingMode.setOnClickListener {
            mViewModel.notifySet(mBinding.toggleGuardingMode.toggle)
        }

        // Noise detection is hidden only when the config sets sound_detect to 0. A missing config
        // leaves the row shown.
        if (mconf?.get(0)?.conf?.sound_detect == 0) {
            mBinding.noiseToDetect.visibility = View.GONE
        }
    }


    /**
     * Click handler for the rows. The noise and motion rows open the same settings screen and are
     * told apart by the type extra and by their request codes.
     */
    fun guardingModeClick(v: View) {
        val intent = Intent()
        when (v.id) {
            R.id.area_to_detect -> {
                intent.setClass(this, MotionZoneActivity::class.java)
                intent.putExtra("did", mViewModel.device?.bi?.did)
                intent.putExtra("motion_grid_scale", mViewModel.motion_grid_scale)
                intent.putExtra("height", screenWidth())
                startActivity(intent)
            }
            R.id.noise_to_detect -> {
                intent.setClass(this, DetectSettingActivity::class.java)
                intent.putExtra("type", 876)
                startActivityForResult(intent, NOISE_TO_DETECT)
            }
            R.id.motion_to_detect -> {
                intent.setClass(this, DetectSettingActivity::class.java)
                intent.putExtra("type", 875)
                startActivityForResult(intent, MOTION_TO_DETECT)
            }
            R.id.guarding_mode_add_time -> {
                intent.setClass(this, TimeSetActivity::class.java)
                startActivityForResult(intent, TIME_ADD)
            }
        }
    }

    /**
     * Maps 3, 2 and 1 to high, middle and low. Any other value, including 0, reads as shut down.
     */
    private fun detectLevel(l: Int): String {
        return when (l) {
            3 -> string(R.string.high)
            2 -> string(R.string.middle)
            1 -> string(R.string.low)
            else -> string(R.string.shut_down)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (requestCode == NOISE_TO_DETECT) {
                // -1 is the default when the result has no code, so that case is ignored. The
                // label is set directly because changing a field of mAlarm's value does not notify
                // its observer.
                data?.getIntExtra("code", -1)?.let {
                    if (it != -1) {
                        mViewModel.mAlarm.value?.sound = it
                        mBinding.noiseToDetectState.text = detectLevel(it)
                    }
                }
            } else if (requestCode == MOTION_TO_DETECT) {
                data?.getIntExtra("code", -1)?.let {
                    if (it != -1) {
                        mViewModel.mAlarm.value?.motion = it
                        mBinding.motionToDetectState.text = detectLevel(it)
                    }
                }
            } else if (requestCode == TIME_ADD) {
                // A new task is built only when both the time and the days come back. A cancelled
                // or partial result changes nothing.
                val info = data?.getSerializableExtra("timeInfo") as XCTimeInfo?
                val days = data?.getIntArrayExtra("days")
                if (info != null && days != null) {
                    val task = XCTimeTask(null, days, arrayOf(info), 1)
                    mViewModel.setNewData(task)
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Applies the chosen language again when the user returns to this screen.
        LanguageUtils.applyLanguage(this@GuardingModeActivity)
    }
}

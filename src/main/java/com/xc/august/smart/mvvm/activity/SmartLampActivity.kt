/*
 * Shows and controls one smart lamp identified by the "did" intent extra, binding view-model data
 * to the switch, color, color temperature, schedule and countdown views. initData wires the
 * toolbar, brightness slider and countdown-end callback and reads the device id, and reload asks
 * the view model for the lamp event again. Clicks open dialogs or other screens, or send commands
 * through the view model. Times from the view model are in seconds and are multiplied by 1000
 * before they meet millisecond clocks or formatters.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.graphics.Color
import android.view.View

import com.bigkoo.pickerview.listener.OnTimeCancelListener
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySmartLampBinding
import com.xc.august.smart.dialog.LampFunDialog
import com.xc.august.smart.dialog.SceneModeDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SmartLampViewModel
import com.xc.august.smart.utils.PickerUtil
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.widge.LampBrightness

class SmartLampActivity : MiddleActivity<ActivitySmartLampBinding, SmartLampViewModel>() {

    /**
     * Passed to the countdown picker only when needCancel reports true; choosing cancel there
     * deletes the countdown.
     */
    private val cancel = OnTimeCancelListener {
        mViewModel.delCountdownTimer()
    }

    override fun initObserve() {
        // A null answer means no countdown, so all three countdown views are hidden and both
        // timers stopped.
        mViewModel.mAnswer.observe(this) {
            if (it == null) {
                mBinding.lampCountdownState.visibility = View.GONE
                mBinding.lampCountdownTime.visibility = View.GONE
                mBinding.lampCountDown.visibility = View.GONE
                mBinding.lampCountDown.stop()
                mBinding.lampCountdownTime.stop()
            } else {
                // runTime is in seconds and is scaled to milliseconds before the current time is
                // subtracted, so a runTime 60 s ahead gives about 60000 ms. When time is not
                // positive nothing here changes, and the views keep their previous state.
                val time = it.runTime * 1000 - System.currentTimeMillis()
                if (time > 0) {
                    mBinding.lampCountdownTime.start(time)
                    mBinding.lampCountDown.start(time)
                    mBinding.lampCountdownState.visibility = View.VISIBLE
                    mBinding.lampCountdownTime.visibility = View.VISIBLE
                    mBinding.lampCountDown.visibility = View.VISIBLE
                    // Action 0x80 labels the countdown as turning on and 0x81 as turning off; any
                    // other action leaves the label text unchanged.
                    when (it.action) {
                        0x80L -> mBinding.lampCountdownState.text =
                            string(this, R.string.lamp_3_12_the_countdown_to_open)
                        0x81L -> mBinding.lampCountdownState.text =
                            string(this, R.string.lamp_3_12_the_countdown_to_close)
                    }
                }
            }
        }
        mViewModel.lamp.observe(this) {
            // Only the first element is read: 0x80 means on (blue icon, open label), and any other
            // value means off.
            mBinding.lampState.text = if (it[0].toLong() == 0x80L) {
                mBinding.lampSwitch.setImageResource(R.drawable.august_switch_blue_icon)
                string(this, R.string.lamp_3_12_open)
            } else {
                mBinding.lampSwitch.setImageResource(R.drawable.au_switch_gray_icon)
                string(this, R.string.lamp_3_12_close)
            }
            mBinding.lampColor.visibility = View.VISIBLE
        }
        mViewModel.mColor.observe(this) {
            mBinding.lamp.setColor(it!!)
        }
        mViewModel.mTimer.observe(this) {
            if (it == null) {
                mBinding.lampTimingState.text = string(this, R.string.lamp_3_12_timing)
                mBinding.lampTiming.visibility = View.GONE
            } else {
                // Equal start and end mean a single switching point. The first value of the first
                // command decides: 0x80 shows an open time at startSec, and anything else, null
                // included, shows a close time at endSec.
                if (it.startSec == it.endSec) {
                    val pres = it.ttcmd.cmdsList[0].pintList[0] as Long?
                    if (pres == null || pres != 0x80L) {
                        //定时 关
                        mBinding.lampTimingState.text =
                            string(this, R.string.lamp_3_12_1_4_1_time_to_close)
                        mBinding.lampTiming.text = TimeFormat.formatTimeHM(
                            (mViewModel.startTime + it.endSec) * 1000L
                        )
                    } else {
                        //定时 开
                        mBinding.lampTimingState.text =
                            string(this, R.string.lamp_3_12_1_4_1_time_to_open)
                        mBinding.lampTiming.text = TimeFormat.formatTimeHM(
                            (mViewModel.startTime + it.startSec) * 1000L
                        )
                    }
                } else {
                    //定时
                    mBinding.lampTimingState.text = string(this, R.string.lamp_3_12_timing)
                    // Different start and end show a range of offsets from startTime. For example,
                    // startSec 3600 and endSec 7200 show the times one and two hours after
                    // startTime, joined by a dash.
                    mBinding.lampTiming.text =
                        TimeFormat.formatTimeHM((mViewModel.startTime + it.startSec) * 1000L) + "-" +
                                TimeFormat.formatTimeHM((mViewModel.startTime + it.endSec) * 1000L)
                }
                mBinding.lampTiming.visibility = View.VISIBLE
            }
        }
        mViewModel.mTemp.observe(this) {
            mBinding.lampColorTemperature.text = "${it}K"
            mBinding.lampColorTemperature.visibility = View.VISIBLE
        }
    }


    override fun initData() {
        // The lambda reads mViewModel.did only when clicked, so it sees the id assigned below even
        // though it is set first.
        mBinding.toolbar.l = {
            when (it.id) {
                R.id.rl_back -> finish()
                R.id.rl_right -> {
                    startActivity(Intent(this, LampAndSwitchSettingActivity::class.java).apply {
                        putExtra("did", mViewModel.did)
                    })
                }
            }
        }
        mViewModel.did = intent.getStringExtra("did")
        mBinding.lamp.lis = object : LampBrightness.BrightnessListener {
            override fun up(brightness: Float) {
                // The brightness fraction becomes a truncated percent, so 0.427 gives 42. Only
                // releasing the slider updates it, because move does nothing.
                mViewModel.lampLevel = (brightness * 100).toInt()
            }

            override fun move(brightness: Float) {}
        }
        // When the shown countdown reaches zero, the lamp event is fetched again so that mAnswer
        // reflects the new state.
        mBinding.lampCountdownTime.setOnCountdownEndListener {
            mViewModel.getLampEvent()
        }
    }

    override fun reload() {
        mViewModel.getLampEvent()
    }


    //click
    fun smartLampClick(v: View) {
        when (v.id) {
            R.id.lamp_click_scene_mode -> {
                val dialog = SceneModeDialog()
                dialog.show(supportFragmentManager, "sceneModeDialog")
            }
            R.id.lamp_click_temp -> {
                val dialog = LampFunDialog(
                    10,
                    mViewModel.mTemp.value?.toInt() ?: 0
                )
                dialog.l = {
                    mViewModel.setLampTemp(it)
                }
                dialog.show(supportFragmentManager, "LampFunDialog")
            }
            R.id.lamp_click_color -> {
                val dialog = LampFunDialog(
                    11,
                    mViewModel.mColor.value?.let { Color.HSVToColor(it) }
                )
                dialog.l = {
                    mViewModel.setLampColor(it, mBinding.lamp.pos)
                }
                dialog.show(supportFragmentManager, "LampFunDialog")
            }
            R.id.lamp_click_timing -> {
                startActivity(Intent(this, TimerListActivity::class.java).apply {
                    putExtra("did", mViewModel.did)
                })
            }
            R.id.lamp_switch -> {
                mViewModel.lampCtrl()
            }
            R.id.lamp_click_count_down -> {
                // co turns the picker's cancel option on or off and also decides whether the
                // cancel listener is supplied.
                val co = mViewModel.needCancel()
                PickerUtil.countdownTimer(
                    this,
                    mViewModel.startTime,
                    co,
                    if (co) cancel else null,
                    {
                        // The picked millisecond value is turned into seconds, and subtracting
                        // startTime leaves an offset that adding the current epoch seconds makes
                        // absolute. For example, (startTime + 600) * 1000 yields now + 600, the
                        // same seconds scale that mAnswer reads back as runTime.
                        val sec = it / 1000 - mViewModel.startTime + System.currentTimeMillis() / 1000
                        mViewModel.setCountdownTimer(sec)
                    }
                ).show()
            }
        }
    }


}

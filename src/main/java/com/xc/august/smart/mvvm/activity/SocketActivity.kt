/*
 * Shows a socket device's countdown and timer state and lets the user set a countdown or open the
 * timer list. The device id from the intent is set on the view model first, and reload asks the
 * view model for the socket state. Its answers arrive through two observed values: mAnswer drives
 * the countdown views and mTimer drives the timing label. Both handlers read mViewModel.startTime
 * to turn relative seconds into clock times, and the countdown picker uses the same base to turn a
 * picked time back into seconds.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeCancelListener
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySocketBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SocketViewModel
import com.xc.august.smart.utils.PickerUtil
import com.xc.august.smart.utils.TimeFormat

class SocketActivity : MiddleActivity<ActivitySocketBinding, SocketViewModel>() {
    /**
     * Given to the picker only when a countdown already exists, so the picker's cancel action
     * deletes that countdown.
     */
    private val cancel = OnTimeCancelListener {
        mViewModel.delCountdownTimer()
    }

    override fun initData() {
        // A missing extra becomes an empty id, never null.
        mViewModel.did = intent.getStringExtra("did") ?: ""
    }


    override fun initObserve() {


        mViewModel.mAnswer.observe(this) {
            // No countdown: hides all three countdown views and stops both running timers.
            if (it == null) {
                mBinding.socketCountdownState.visibility = View.GONE
                mBinding.socketCountdownTime.visibility = View.GONE
                mBinding.socketCountDown.visibility = View.GONE
                mBinding.socketCountDown.stop()
                mBinding.socketCountdownTime.stop()
            } else {
                // runTime is in seconds and is scaled to milliseconds before the current time is
                // subtracted. If runTime * 1000 is 90,000 ms ahead of now, both views count down
                // from 90,000.
                val leftTime: Long = it.runTime * 1000 - System.currentTimeMillis()
                // An expired or current countdown (leftTime <= 0) changes nothing, so the views
                // keep whatever state they had before.
                if (leftTime > 0) {
                    mBinding.socketCountdownTime.start(leftTime)
                    mBinding.socketCountDown.start(leftTime)
                    mBinding.socketCountdownState.visibility = View.VISIBLE
                    mBinding.socketCountdownTime.visibility = View.VISIBLE
                    mBinding.socketCountDown.visibility = View.VISIBLE

                    // Any action other than these two values leaves the state text as it was.
                    when (it.action) {
                        0x80L -> {
                            mBinding.socketCountdownState.text =
                                string(this, R.string.lamp_3_12_the_countdown_to_open)
                        }

                        0x81L -> {
                            mBinding.socketCountdownState.text =
                                string(this, R.string.lamp_3_12_the_countdown_to_close)
                        }
                    }
                }
            }

        }

        mViewModel.mTimer.observe(this) {
            if (it == null) {
                mBinding.socketTimingState.text = string(this, R.string.lamp_3_12_timing)
                mBinding.socketTiming.visibility = View.GONE
            } else {
                // Equal start and end seconds mean a single switch time, so one time is shown
                // instead of a range.
                if (it.startSec == it.endSec) {
                    // The action is read from the first value of the first command. Only 0x80
                    // picks the open text, and anything else, null included, falls to the close
                    // branch.
                    val action: Long? = it.ttcmd.cmdsList[0].pintList[0] as Long?

                    if (action != null && action == 0x80L) {
                        mBinding.socketTimingState.text =
                            string(this, R.string.lamp_3_12_1_4_1_time_to_open)
                        // Offsets are added to startTime in seconds and then scaled to
                        // milliseconds. With startSec 3600, this shows the time one hour after
                        // startTime.
                        mBinding.socketTiming.text =
                            TimeFormat.formatTimeHM(
                                (mViewModel.startTime + it.startSec) * 1000L
                            )
                    } else {
                        mBinding.socketTimingState.text =
                            string(this, R.string.lamp_3_12_1_4_1_time_to_close)

                        mBinding.socketTiming.text =
                            TimeFormat.formatTimeHM(
                                (mViewModel.startTime + it.endSec) * 1000L
                            )
                    }

                } else {
                    mBinding.socketTimingState.text = string(this, R.string.lamp_3_12_timing)
                    // Different start and end seconds are shown as a range of two times joined by
                    // "-".
                    mBinding.socketTiming.text =
                        TimeFormat.formatTimeHM(
                            (mViewModel.startTime + it.startSec) * 1000L
                        ) + "-" + TimeFormat.formatTimeHM((mViewModel.startTime + it.endSec) * 1000L)

                }
                mBinding.socketTiming.visibility = View.VISIBLE
            }
        }
    }


    override fun reload() {
        mViewModel.getSocketState()
    }

    fun socketClick(v: View) {
        when (v.id) {
            R.id.socket_click_count_down -> {
                val needCancel = mViewModel.needCancel()
                // The picked time in milliseconds becomes an offset from startTime that is added
                // to the current epoch second. With startTime 1000 and a pick of 1,300,000 ms, the
                // countdown ends 300 s from now.
                PickerUtil.countdownTimer(
                    this,
                    mViewModel.startTime,
                    needCancel,
                    if (needCancel) cancel else null
                ) { time -> mViewModel.setCountdownTimer((time / 1000) - mViewModel.startTime + System.currentTimeMillis() / 1000) }.show()
            }

            R.id.socket_click_timing -> {
                // Passes the same device id on so the timer list works on this socket.
                Intent(this, TimerListActivity::class.java).apply {
                    putExtra("did", mViewModel.did)
                }.also { startActivity(it) }
            }
        }

    }
}

/*
 * Shows a car's recorded GPS route for a time window on a map and lets the user replay it with
 * play, seek, step and speed controls. initData reads the ids and window from the intent, disables
 * every control and wires the map view's move listener and the input handlers. initObserve
 * observes the view model's route list and requests it, using fields that hold real values only if
 * initData has already run. Controls come alive when the map reports initStatus; after that, map
 * percent callbacks drive the seek bar and step buttons, and user input on those drives the map
 * back.
 */
package com.xc.august.smart.mvvm.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.ActivityCarRouteDetailBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.CarRouteDetailModel
import com.xc.august.smart.widge.map.route.MoveStatus
import com.xc.august.smart.widge.map.route.OnHistoryRouteMoved
import com.xc.august.smart.widge.map.route.RouteBean

class CarRouteDetailActivity : MiddleActivity<ActivityCarRouteDetailBinding, CarRouteDetailModel>() {
    /**
     * Device ids and window bounds in seconds, filled from intent extras in initData.
     */
    private var did = ""
    private var sdid = ""
    private var startSec = 0
    private var endSec = 0

    override fun initObserve() {
        // The window length in seconds goes to showRoute; for example, start 1000 and end 1600
        // give 600. list!! throws if a null value is posted. The first returned point fills the
        // info card before any playback.
        mViewModel.routeList.observe(this) { list ->
            val routeList = mBinding.carRouteMapView.showRoute(list!!, endSec - startSec)
            if (!routeList.isNullOrEmpty()) {
                updateInstantInfo(routeList.first())
            }
        }
        // Multiplying by 1L widens the Int seconds to Long for the request.
        mViewModel.requestGpsList(did, sdid, startSec * 1L, endSec * 1L)
    }

    override fun initData() {
        // The !! makes a missing did or sdid extra throw, while missing times fall back to 0.
        did = intent.getStringExtra("did")!!
        sdid = intent.getStringExtra("sdid")!!
        startSec = intent.getIntExtra("startTime", 0)
        endSec = intent.getIntExtra("endTime", 0)

        // Controls stay disabled, and the seek bar ignores thumb drags and clicks, until the map
        // view reports initStatus.
        enableButton(mBinding.carRoutePlayImage, false)
        enableButton(mBinding.carRoutePosView, false)
        enableButton(mBinding.carRouteForwardView, false)
        enableButton(mBinding.carRouteBackwardView, false)
        mBinding.carRouteReplayClick.isEnabled = false
        mBinding.carRouteSeekBar.setUseThumbToSetProgress(false)
        mBinding.carRouteSeekBar.setClickToSetProgress(false)
        mBinding.carRouteMapView.setOnRouteMoveListener(object : OnHistoryRouteMoved {
            override fun onMoved(routeBean: RouteBean) {
                updateInstantInfo(routeBean)
            }

            override fun onStatusChanged(status: MoveStatus) {
                // When playback finishes, the play control returns to its start state.
                if (status == MoveStatus.doneStatus) {
                    changePlayState(false)
                } else if (status == MoveStatus.initStatus) {
                    enableButton(mBinding.carRoutePlayImage, true)
                    enableButton(mBinding.carRoutePosView, true)
                    enableButton(mBinding.carRouteForwardView, true)
                    enableButton(mBinding.carRouteBackwardView, true)
                    mBinding.carRouteReplayClick.isEnabled = true
                    mBinding.carRouteSeekBar.isEnabled = true
                    mBinding.carRouteSeekBar.setUseThumbToSetProgress(true)
                    mBinding.carRouteSeekBar.setClickToSetProgress(true)
                    // Resets to the start of the route, so backward is disabled, forward is
                    // enabled and the bar is at 0.
                    changeForwardAndBackWardEnable(0.0)
                    updateProgress(0)

                }
            }

            override fun onPercentChanged(percent: Double) {
                changeForwardAndBackWardEnable(percent)
                // The map reports a fraction from 0.0 to 1.0, which is scaled and truncated; for
                // example, 0.456 becomes progress 45.
                updateProgress((percent * 100).toInt())
            }

            override fun onReplayFlagUpdated(replayFlag: Int) {
                mBinding.carRouteReplay.text = " X$replayFlag"
            }

        })

        val padding = 20
        // Converts 20 dp to pixels by adding 0.5 before truncating. At density 3.0 this gives
        // 60.5, so zoomPadding is 60 + 100 = 160, with cardHeight added unscaled.
        val pxVal = padding * MyApp.app.resources.displayMetrics.density + 0.5f
        val cardHeight = 100
        val zoomPadding = pxVal.toInt() + cardHeight
        mBinding.carRouteMapView.changeZoomPadding(zoomPadding)
        mBinding.toolbar.setL {
            finish()
        }
        mBinding.carRouteReplayClick.setOnClickListener {
            mBinding.carRouteMapView.addReplayFlag()
        }
        mBinding.carRoutePosView.setOnClickListener {
            mBinding.carRouteMapView.routeMoveToCurrentPosition()
        }

        // Shared by the play area and the image. The image's selected state serves as the playing
        // flag, and it flips only when stopMove or startMove returns true.
        val playOnClickListener = View.OnClickListener {
            if (mBinding.carRoutePlayImage.isSelected) {
                if (mBinding.carRouteMapView.stopMove()) {
                    changePlayState(false)
                }
            } else {
                if (mBinding.carRouteMapView.startMove()) {
                    changePlayState(true)
                }
            }
        }

        mBinding.carRoutePlayClick.setOnClickListener(playOnClickListener)
        mBinding.carRoutePlayText.isEnabled = false
        mBinding.carRoutePlayImage.setOnClickListener(playOnClickListener)
        mBinding.carRouteSeekBar.setOnProgressChangeListener {
            // Turns bar progress into the fraction the map expects; for example, 50 of a max of
            // 100 gives 0.5.
            val percent = it * 1.0 / mBinding.carRouteSeekBar.getMaxValue()
            mBinding.carRouteMapView.routeSetMovePosition(percent)
        }
        mBinding.carRouteForwardView.setOnClickListener {
            mBinding.carRouteMapView.routeSetMovePositionForward()
        }
        mBinding.carRouteBackwardView.setOnClickListener {
            mBinding.carRouteMapView.routeSetMovePositionBackward()
        }
    }

    /**
     * A percent at or above 1.0 means the end and one at or below 0.0 means the start; only values
     * strictly between them enable both directions.
     */
    private fun changeForwardAndBackWardEnable(percent: Double) {
        if (percent >= 1.0) {
            forwardEnable(false)
            backwardEnable(true)
        } else if (percent <= 0.0) {
            forwardEnable(true)
            backwardEnable(false)
        } else {
            forwardEnable(true)
            backwardEnable(true)
        }
    }

    /**
     * Enabling is skipped when the button is already enabled, avoiding a redundant filter clear,
     * but disabling always reapplies the dimming filter.
     */
    private fun backwardEnable(canBackward: Boolean) {
        if (canBackward) {
            if (!mBinding.carRouteBackwardView.isEnabled) {
                enableButton(mBinding.carRouteBackwardView, true)
            }
        } else {
            enableButton(mBinding.carRouteBackwardView, false)
        }
    }

    /**
     * Mirrors backwardEnable for the forward button.
     */
    private fun forwardEnable(canForward: Boolean) {
        if (canForward) {
            if (!mBinding.carRouteForwardView.isEnabled) {
                enableButton(mBinding.carRouteForwardView, true)
            }
        } else {
            enableButton(mBinding.carRouteForwardView, false)
        }
    }

    /**
     * Disabled buttons are dimmed with the R.color.white_color_99 filter, and enabling clears it.
     */
    private fun enableButton(button: ImageButton, enable: Boolean) {
        if (enable) {
            button.isEnabled = true
            button.clearColorFilter()
        } else {
            button.isEnabled = false
            button.setColorFilter(resources.getColor(R.color.white_color_99))
        }
    }

    private fun updateProgress(progress: Int) {
        mBinding.carRouteSeekBar.updateProgress(progress, false)
    }

    /**
     * The play image's selected state is what the click listener reads to choose between stopping
     * and starting.
     */
    private fun changePlayState(isPlay: Boolean) {
        mBinding.carRoutePlayImage.isSelected = isPlay
        if (isPlay) {
            mBinding.carRoutePlayText.text = string(R.string.car_3_35_7_1_replay_pause)
        } else {
            mBinding.carRoutePlayText.text = string(R.string.car_3_35_7_1_replay_start)
        }
    }

    private fun updateInstantInfo(routeBean: RouteBean) {
        mBinding.carRouteInstantPosView.text = routeBean.addr
        mBinding.carRouteInstantTimeView.text = routeBean.timeString
        mBinding.carRouteInstantSpeedView.text = "${routeBean.speed} km/h"
    }

    /**
     * The map view is passed every lifecycle callback, each after the super call, and it receives
     * the saved-state bundle in onCreate and onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.carRouteMapView.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mBinding.carRouteMapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mBinding.carRouteMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.carRouteMapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mBinding.carRouteMapView.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mBinding.carRouteMapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.carRouteMapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mBinding.carRouteMapView.onLowMemory()
    }

    override fun reload() {

    }
}

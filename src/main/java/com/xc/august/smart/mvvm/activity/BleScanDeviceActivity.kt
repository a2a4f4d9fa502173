/*
 * Runs a device scan screen. initData starts a scan through the view model, plays a reset prompt
 * sound and writes numbered tips. initObserve reacts to the adapter and load state the view model
 * posts: LOADING clears the list and starts the radar animation, while SUCCESS or FAIL stops it,
 * offers a rescan and reports whether anything was found. Tapping an item's child view stops the
 * scan and opens WlanGetActivity with the converted advertising info. The manual-entry and
 * scan-code buttons open their own screens.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradalia.lib.base.LoadState
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityLanScanDeviceBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.BleScanDeviceViewModel
import common.device.DeviceAdvinfo

class BleScanDeviceActivity : MiddleActivity<ActivityLanScanDeviceBinding, BleScanDeviceViewModel>() {
    var device: DeviceType? = null

    override fun reload() {
    }

    override fun initData() {

        // The nullable cast lets a missing extra leave device null rather than throw.
        device = intent.getSerializableExtra("device") as DeviceType?
        mBinding.toolbar.setL {
            finish()
        }

        mBinding.lanManualAdd.setOnClickListener {
            val i = Intent(this@BleScanDeviceActivity, ManualInputActivity::class.java)
            i.putExtra("type",InputType.MANUAL)
            startActivity(i)
        }

        mBinding.lanScanAdd.setOnClickListener {
            startActivity(Intent(this@BleScanDeviceActivity, ScanCodeActivity::class.java))
        }

        mBinding.scanAgain.setOnClickListener {
            mViewModel.scanDevice(supportFragmentManager)
        }

        mViewModel.scanDevice(supportFragmentManager)
        mPlayer = MediaPlayer.create(this, R.raw.ble_reset_tip)
        mPlayer?.start()
        updateBleDevTip()
    }

    override fun initObserve() {
        // Each newly posted adapter gets the layout manager and click listener set again.
        mViewModel.mAdapter.observe(this) {
            mBinding.lanScanDevices.layoutManager = LinearLayoutManager(this)
            mBinding.lanScanDevices.adapter = it
            it.setOnItemChildClickListener { adapter, view, position ->
                mViewModel.stopScan()
                (it.getItem(position)!! as DeviceAdvinfo).let {
                    Intent(this@BleScanDeviceActivity, WlanGetActivity::class.java).apply {
                        putExtra("device", DeviceType.coverDeviceAdvInfo(it))
                    }.let { startActivity(it) }
                }
            }
        }

        mViewModel.state.observe(this){
            when(it){
                LoadState.LOADING->{
                    // Clearing the list keeps results from an earlier scan out of a new one; this
                    // does nothing if no adapter has been posted yet.
                    mViewModel.mAdapter.value?.setNewData(arrayListOf())
                    mBinding.lanScanState.text = string(R.string.scan_right_now)
                    mBinding.scanTip.visibility = View.VISIBLE
                    mBinding.scanAgain.visibility = View.GONE
                    mBinding.lanRadar.start()
                }
                LoadState.SUCCESS,LoadState.FAIL->{
                    mBinding.lanRadar.stop()
                    mBinding.scanTip.visibility = View.GONE
                    mBinding.scanAgain.visibility = View.VISIBLE
                    // A missing adapter counts as zero items, so the no-device message is shown.
                    if ((mViewModel.mAdapter.value?.itemCount ?:0)>0){
                        mBinding.lanScanState.text = string(R.string.scan_finish)
                    }else{
                        mBinding.lanScanState.text = string(R.string.scan_no_device)
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * Created in initData and released and nulled in onPause, so the prompt stops once the screen
     * leaves the foreground.
     */
    private var mPlayer: MediaPlayer? = null

    override fun onPause() {
        mPlayer?.stop()
        mPlayer?.release()
        mPlayer = null
        super.onPause()
    }

    private fun updateBleDevTip() {
        // The `${1}`, `${2}` and `${3}` templates just render those digits, giving text like
        // "1.<tip>\n2.<tip>\n3.<tip>" with no trailing newline.
        val tip1 = "${1}." + string(R.string.add_device_tips_1) + "\n"
        val str1 = "${2}." + string(R.string.add_device_ble_tips_reset_1) + "\n"
        val str2 = "${3}." + string(R.string.add_device_ble_tips_reset_2)

        mBinding.scanTip.text = tip1 + str1 + str2
    }
}

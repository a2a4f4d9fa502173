/*
 * Shows reset instructions for a device being added and starts the matching network-setup screen.
 * The DeviceType is read from the "device" intent extra. Its numeric deviceType picks the reset
 * image and text, and its types list picks the next activity. Tapping the hear-beep row toggles a
 * checkbox, and that checkbox enables or disables the start button.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.os.Bundle
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDeviceAddNextBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.WlanQrCode
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.OtherActivity

class DeviceAddNextActivity : OtherActivity<ActivityDeviceAddNextBinding>() {
    /**
     * Stays null when the extra is missing. In that case the start button's click handler does
     * nothing.
     */
    var device: DeviceType? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        // A missing extra gives null, so the default reset image is used and no branch of the
        // following when matches.
        device = intent.getSerializableExtra("device") as DeviceType?
        mBinding.addDeviceTypeImg.setImageResource(device?.resetImg ?: R.drawable.au_device_wifi_add_reset)
        // Any deviceType code not listed here leaves both text views with their layout contents.
        // For example, 990 shows babiq_reset_1 as the reset text and babiq_reset_5 as the cue.
        when (device?.deviceType) {
            3 -> { // 圆筒门锁
                mBinding.deviceResetText.setText(
                    string(
                        this,
                        R.string.device_yt_add_reset_tip
                    )
                )
            }


            4 -> {
                mBinding.deviceResetText.setText(string(this, R.string.add_device_rj45))
            }


            7 -> {
                mBinding.deviceResetText.setText(string(this, R.string.visual_lock_rest_hint))
            }


            8 -> {
                mBinding.deviceResetText.setText(string(this, R.string.add_reset_tip_1))
            }


            9 -> { // 枪球机
                mBinding.deviceResetText.setText(string(this, R.string.add_device_gunball_reset_prompt))
            }


            990 -> {
                mBinding.deviceResetText.setText(string(this, R.string.babiq_reset_1))
                mBinding.cueCopy.setText(string(this, R.string.babiq_reset_5))
            }

            991 -> {
                mBinding.deviceResetText.setText(string(this, R.string.babiq_reset_2))
                mBinding.cueCopy.setText(string(this, R.string.babiq_reset_4))
            }


            992 -> {
                mBinding.deviceResetText.setText(string(this, R.string.babiq_reset_3))
                mBinding.cueCopy.setText(string(this, R.string.babiq_reset_5))
            }


            993 -> {
                mBinding.deviceResetText.setText(string(this, R.string.babiq_reset_6))
                mBinding.cueCopy.setText(string(this, R.string.babiq_reset_7))
            }

        }
        mBinding.startConfigureTheNetwork.setOnClickListener {
            device?.also {
                // Conditions are tested in order and the first match wins. So a types list holding
                // both WIFI_DEVICE_ADD and RJ_45 opens WlanGetActivity.
                val intent = when {
                    it.types.contains(DeviceType.WIFI_DEVICE_ADD) -> {
                        Intent(this, WlanGetActivity::class.java)
                    }

                    it.types.contains(DeviceType.BLE_LINKLEMO_ADD) || it.types.contains(DeviceType.BLE_LINKLEMO_ADD_30008) -> {
                        Intent(this, BleScanDeviceActivity::class.java)
                    }

                    it.types.contains(DeviceType.RJ_45) -> {
                        Intent(this, LanScanDeviceActivity::class.java)
                    }

                    it.types.contains(DeviceType.DIRECTLY_CONNECTED) -> {
                        Intent(this, ApGetDidWlanActivity::class.java)
                    }

                    // This screen also receives a WlanQrCode under the "json" key, along with the
                    // device extra.
                    it.types.contains(1322) -> {
                        Intent(this, WlanQrCodeActivity::class.java).putExtra("json" ,WlanQrCode("", ""))
                    }

                    else -> {
                        // Reached when the types list contains none of the values checked above.
                        Intent(this, CoonDeviceWifiActivity::class.java)
                    }
                }
                // Every target gets the device under the same "device" key it was read from here.
                intent.putExtra("device", device)
                startActivity(intent)
            }
        }
        mBinding.hearBeep.setOnClickListener {
            mBinding.hearBeepCk.isChecked = !mBinding.hearBeepCk.isChecked
            // The button's enabled state mirrors the checkbox after each tap, so two taps restore
            // both.
            mBinding.startConfigureTheNetwork.isEnabled =
                mBinding.hearBeepCk.isChecked
        }
    }
}

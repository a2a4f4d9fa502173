/*
 * Shows the network-connection choices for adding a device, based on the type codes carried by the
 * incoming DeviceType extra. initData reads the extra, then builds a Compose column whose rows
 * come from independent checks on the device's types list. When a row is tapped, its handler
 * overwrites that list with the single chosen mode and starts the next screen with the same device
 * object. Item draws one such row and runs the click lambda passed to it.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDeviceAddNextChooseBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.mvvm.factory.OtherActivity

//添加设备选择网络连接
class DeviceAddNextChooseActivity : OtherActivity<ActivityDeviceAddNextChooseBinding>() {
    /**
     * Set once in initData from the "device" extra. It is null when the extra is missing, and the
     * click handlers mutate it before forwarding it.
     */
    var device: DeviceType? = null

    override fun initData() {
        // The safe cast to a nullable type yields null when the extra is absent, because
        // getSerializableExtra then returns null. A value of another class would still throw.
        device = intent.getSerializableExtra("device") as DeviceType?
        mBinding.toolbar.setL { finish() }
        // The content is composed from the device captured here. Because device is a plain field
        // rather than Compose state, changing its types does not redraw the rows.
        mBinding.composeView.setContent {
            // With no device this lambda is skipped, so the screen shows only the toolbar.
            device?.let {
                // Rows are stacked with a 10dp gap between them.
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The four checks are separate ifs, not else-if, so a list that matches
                    // several shows every matching group. For example, types [CHOOSE_WIFI, 1322]
                    // gives five rows, with the wired row appearing twice.
                    if (it.types.contains(DeviceType.CHOOSE_WIFI)) {
                        Item(R.drawable.ic_add_qrcode, stringResource(R.string.add_device_scan_wifi), stringResource(R.string.add_device_wifi_scan_code)) {
                            // Replacing the whole list means the next screen sees only the chosen
                            // mode, e.g. [WIFI_DEVICE_ADD], and not the original choice codes.
                            device?.types = mutableListOf(DeviceType.WIFI_DEVICE_ADD)
                            startActivity(Intent(this@DeviceAddNextChooseActivity, DeviceAddNextActivity::class.java).apply {
                                // Sends the same object whose types were just replaced.
                                putExtra("device", this@DeviceAddNextChooseActivity.device)
                            })
                        }
                        Item(R.drawable.ic_add_ap, stringResource(R.string.add_device_ap_distribution_network), stringResource(R.string.add_device_wifi_scan_code)) {
                            device?.types = mutableListOf(DeviceType.AP_DEVICE_ADD)
                            startActivity(Intent(this@DeviceAddNextChooseActivity, DeviceAddNextActivity::class.java).apply {
                                putExtra("device", this@DeviceAddNextChooseActivity.device)
                            })
                        }
                        // The wired option reuses the network-camera description text.
                        Item(R.drawable.ic_add_wired, stringResource(R.string.add_device_wired), stringResource(R.string.add_device_network_camera)) {
                            device?.types = mutableListOf(DeviceType.RJ_45)
                            startActivity(Intent(this@DeviceAddNextChooseActivity, DeviceAddNextActivity::class.java).apply {
                                putExtra("device", this@DeviceAddNextChooseActivity.device)
                            })
                        }
                    }
                    // The literal 1322 is matched directly against the types list rather than
                    // through a DeviceType constant.
                    if (it.types.contains(1322)) {
                        Item(R.drawable.ic_add_wired, stringResource(R.string.add_device_wired), stringResource(R.string.add_device_network_camera)) {
                            device?.types = mutableListOf(DeviceType.RJ_45)
                            startActivity(Intent(this@DeviceAddNextChooseActivity, DeviceAddNextActivity::class.java).apply {
                                putExtra("device", this@DeviceAddNextChooseActivity.device)
                            })
                        }
                        // This is the only option that opens ScanCodeActivity instead of
                        // DeviceAddNextActivity.
                        Item(R.drawable.ic_add_4g, stringResource(R.string.add_device_4g_connection), stringResource(R.string.add_device_4g_camera)) {
                            // Keeps 1322 as the only type in the list handed to the scan screen.
                            device?.types = mutableListOf(1322)
                            startActivity(Intent(this@DeviceAddNextChooseActivity, ScanCodeActivity::class.java).apply {
                                putExtra("device", this@DeviceAddNextChooseActivity.device)
                            })
                        }
                    }
                    // Shows the same Wi-Fi scan and AP rows as the first group, plus a Bluetooth
                    // row.
                    if (it.types.contains(1323)) {
                        Item(R.drawable.ic_add_qrcode, stringResource(R.string.add_device_scan_wifi), stringResource(R.string.add_device_wifi_scan_code)) {
                            device?.types = mutableListOf(DeviceType.WIFI_DEVICE_ADD)
                            startActivity(Intent(this@DeviceAddNextChooseActivity, DeviceAddNextActivity::class.java).apply {
                                putExtra("device", this@DeviceAddNextChooseActivity.device)
                            })
                        }
                        Item(R.drawable.ic_add_ap, stringResource(R.string.add_device_ap_distribution_network), stringResource(R.string.add_device_wifi_scan_code)) {
                            device?.types = mutableListOf(DeviceType.AP_DEVICE_ADD)
                            startActivity(Intent(this@DeviceAddNextChooseActivity, DeviceAddNextActivity::class.java).apply {
                                putExtra("device", this@DeviceAddNextChooseActivity.device)
                            })
                        }

                        // The Bluetooth row reuses the wired icon and the Wi-Fi scan description.
                        Item(R.drawable.ic_add_wired, stringResource(R.string.add_device_ble), stringResource(R.string.add_device_wifi_scan_code)) {
                            device?.types = mutableListOf(DeviceType.BLE_LINKLEMO_ADD)
                            startActivity(Intent(this@DeviceAddNextChooseActivity, DeviceAddNextActivity::class.java).apply {
                                putExtra("device", this@DeviceAddNextChooseActivity.device)
                            })
                        }
                    }
                    // This group has no Wi-Fi scan row, only AP and Bluetooth.
                    if (it.types.contains(DeviceType.CHOOSE_flycam_two)) {
                        Item(R.drawable.ic_add_ap, stringResource(R.string.add_device_ap_distribution_network), stringResource(R.string.add_device_wifi_scan_code)) {
                            device?.types = mutableListOf(DeviceType.AP_DEVICE_ADD)
                            startActivity(Intent(this@DeviceAddNextChooseActivity, DeviceAddNextActivity::class.java).apply {
                                // Inside Intent.apply, device still resolves to the activity
                                // field, since Intent has no member of that name. This matches the
                                // explicit this@ form used above.
                                putExtra("device", device)
                            })
                        }
                        Item(R.drawable.ic_add_wired, stringResource(R.string.add_device_ble), stringResource(R.string.add_device_wifi_scan_code)) {
                            device?.types = mutableListOf(DeviceType.BLE_LINKLEMO_ADD)
                            startActivity(Intent(this@DeviceAddNextChooseActivity, DeviceAddNextActivity::class.java).apply {
                                putExtra("device", device)
                            })
                        }
                    }
                }
            }
        }
    }


    /**
     * Draws one option row: an icon, a medium-weight title and a smaller grey description, with
     * the whole row as the tap target.
     */
    @Composable
    private fun Item(img: Int, title: String, des: String, click: () -> Unit) {
        // The row has a fixed 75dp height, and the click handler with its ripple covers the full
        // width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(75.dp)
                .background(colorResource(R.color.background_white))
                .clickable(onClick = click),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon carries no content description, is 40dp square and is inset 21dp from the
            // left edge.
            Image(
                painterResource(img),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 21.dp)
                    .size(40.dp)
            )
            // The text column fills the rest of the row and centres its two lines vertically.
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    title,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = colorResource(R.color.black_333333)
                )
                // Leaves a 1dp gap between the title and the description.
                Spacer(modifier = Modifier.height(1.dp))
                Text(
                    des,
                    fontSize = 12.sp,
                    color = colorResource(R.color.uniform_text_666666)
                )
            }
        }
    }

}

/*
 * Shows a list of Wi-Fi networks held in the view model's adapter, and decides what tapping a
 * network does from the "type" extra read at start. The network can get a password and be set on
 * the device, open a settings or device-setup screen, or be returned to the caller. initData
 * stores the type and device on the view model and starts the first load. initObserve wires the
 * adapter into the RecyclerView each time one is published. Swipe refresh reloads the list, and
 * onRefreshEnd stops the spinner.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.ipc.bean.XCWifiList
import com.xc.august.ipc.util.IpcSubscriber
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.ActivityWlanBinding
import com.xc.august.smart.dialog.WifiSetDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.extension.color
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.WlanViewModel
import com.xc.august.smart.widge.DividerDecoration

class WlanActivity : MiddleActivity<ActivityWlanBinding, WlanViewModel>() {

    /**
     * The adapter is created by the view model, so the list stays empty until this observer
     * receives one and binds it, with an empty view shown when it has no items.
     */
    override fun initObserve() {
        mViewModel.mAdapter.observe(this, Observer {
            val me = this@WlanActivity
            mBinding.rvWlan.layoutManager = LinearLayoutManager(me)
            it.bindToRecyclerView(mBinding.rvWlan)
            it.setEmptyView(R.layout.empty_view)

            // 12dp spacing converted to pixels
            val space = 12f
            // Both side paddings scale 12dp by screen density and add 0.5 to round, e.g. density
            // 2.0 gives 24.5, truncated to 24 px.
            mBinding.rvWlan.addItemDecoration(DividerDecoration(lPadding = (MyApp.app.resources.displayMetrics.density * space + 0.5f).toInt(), rPadding = (space * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(), color = color(me, R.color.uniform_bg_light_gray_color), footer = false))
            mBinding.rvWlan.adapter = it
            it.setOnItemClickListener { adapter, view, position ->
                val item = it.getItem(position)!!

                run {
                    // The cast assumes every adapter item is an XCWifi; any other item type throws
                    // here.
                    val wifi = item as XCWifiList.XCWifi
                    // A type that matches none of the constants does nothing on tap.
                    when (this@WlanActivity.mViewModel.type) {
                        SET_NET -> {
                            val ssid = wifi.ssid
                            val wifiSetDialog = WifiSetDialog(ssid)
                            // The dialog hands back the entered password; an empty one is ignored
                            // and nothing is sent.
                            wifiSetDialog.ok = {
                                if (it.isNotEmpty()) {

                                    mViewModel.setWifi(ssid, it,
                                            object : IpcSubscriber<Unit>() {
                                                // A successful set closes this screen, while an
                                                // error keeps it open and shows the error's message
                                                // as a toast.
                                                override fun onNext(t: Unit) {
                                                    finish()
                                                }

                                                override fun onError(e: Throwable) {
                                                    super.onError(e)
                                                    me.showToast(e.localizedMessage)
                                                }
                                            })

                                }
                            }

                            wifiSetDialog.show(supportFragmentManager, "WifiSetDialog")
                        }
                        NET -> {
                            val intent = Intent(me, WlanSettingActivity::class.java)
                            intent.putExtra("ssid", wifi.ssid)
                            intent.putExtra("device", mViewModel.device)
                            startActivity(intent)
                        }
                        LOCAL -> {
                            // The chosen SSID goes back to the calling activity under the "ssid"
                            // key.
                            setResult(Activity.RESULT_OK, Intent().also { intent -> intent.putExtra("ssid", wifi.ssid) })
                            this@WlanActivity.finish()
                        }
                        // AP_IPAV and HF both open SetDeviceWifiActivity with the same SSID and
                        // device extras.
                        AP_IPAV -> {
                            val intent = Intent(me, SetDeviceWifiActivity::class.java)
                            intent.putExtra("ssid", wifi.ssid)
                            intent.putExtra("device", mViewModel.device)
                            startActivity(intent)
                        }
                        HF -> {
                            val intent = Intent(me, SetDeviceWifiActivity::class.java)
                            intent.putExtra("ssid", wifi.ssid)
                            intent.putExtra("device", mViewModel.device)
                            startActivity(intent)
                        }

                    }
                }
            }
        })
    }

    override fun initData() {
        // Without a "type" extra the screen behaves as AP_IPAV; device stays null when not passed.
        mViewModel.type = intent.getIntExtra("type", AP_IPAV)
        mViewModel.device = intent.getSerializableExtra("device") as DeviceType?


        mBinding.toolbar.setL {

            finish()

        }

        mBinding.swipe.setOnRefreshListener {
            // Pull-to-refresh passes true, while the first load below uses the default argument.
            mViewModel.getNetWifi(true)
        }

        mViewModel.getNetWifi()
    }


    override fun onRefreshEnd() {
        super.onRefreshEnd()
        // The superclass's refresh-end handling runs before the swipe spinner is hidden.
        mBinding.swipe.isRefreshing = false
    }

    fun getWifi() {

        // The view model's scan runs only if all location and Wi-Fi state permissions are granted;
        // any other result does nothing.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE)) {

            if (it == PermissionState.GRANTED)
                mViewModel.getWifi()

        }

    }

    override fun reload() {
    }


    companion object {

        // Values of the "type" extra, selecting what tapping a network does

        const val HF = 1935

        const val AP_IPAV = 1931

        const val NET = 1932

        const val LOCAL = 1933

        const val SET_NET = 1934
    }
}

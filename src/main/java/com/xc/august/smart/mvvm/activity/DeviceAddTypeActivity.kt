/*
 * Runs the add-device screen: a category list, a three-column grid of device types, and a radar
 * scan area that counts nearby devices found by DeviceAddTypeViewModel. Observers bind the view
 * model's LiveData to both RecyclerViews and the scan views, and a tap on a grid entry opens the
 * next add screen chosen from that entry's type ids. Location permissions, plus Bluetooth ones on
 * Android 12+, are requested once in initData. permissionCheck runs on every resume: it shows
 * prompt rows for anything missing, stores the settings action for each row in its view tag, and
 * starts scanning when its checks pass. onPause stops the scan.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.ShareUtil
import com.jaeger.library.StatusBarUtil
import com.orhanobut.logger.Logger
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDeviceAddTypeBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.dialog.PermissionsGranted
import com.xc.august.smart.extension.isBluetoothEnabled
import com.xc.august.smart.extension.isGpsEnabled
import com.xc.august.smart.extension.setDoubleClickListener
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.DeviceAddTypeViewModel
import com.xc.august.smart.widge.GridItemDecoration

/**
 *  描述　:添加设备
 */
class DeviceAddTypeActivity : MiddleActivity<ActivityDeviceAddTypeBinding, DeviceAddTypeViewModel>() {

    /**
     * Each LiveData here is observed with the activity as lifecycle owner, so updates reach the
     * views only while the screen is started.
     */
    override fun initObserve() {
        mViewModel.mScan.observe(this) {
            if (it) {
                mBinding.lookScanDevice.visibility = View.VISIBLE
            } else {
                mBinding.lookScanDevice.visibility = View.INVISIBLE
            }
            // The count is read from scanDevices only when mScan emits, so the label changes only
            // when the scan state is posted.
            mBinding.deviceLook.text = string(this,R.string.add_device_already_found) + " (" + mViewModel.scanDevices.size + ")"
        }
        // The emitted value is ignored: any emission opens the device dialog anchored on
        // scanDeviceType, the same action as the double-click in initData.
        mViewModel.mShow.observe(this) {
            mViewModel.showDeviceDialog(mBinding.scanDeviceType)
        }
        mViewModel.mAdapter.observe(this) {
            // A grid with 3 spans; header entries are expected to be laid out by the adapter
            // itself.
            mBinding.rvDeviceType.layoutManager = GridLayoutManager(this, 3)
            mBinding.rvDeviceType.adapter = it
            val decoration = GridItemDecoration.Builder(this)
                .setHorizontalSpan(1)
                .setVerticalSpan(1)
                .setColorResource(R.color.divider_deep_gray_line_color)
                .setShowLastLine(false)
                .build()
            mBinding.rvDeviceType.addItemDecoration(decoration)
            // Header items fall through without action; only device entries start a new screen.
            it.setOnItemClickListener { adapter, view, position ->
                val data = it.getItem(position)!!
                if (data.isHeader.not()) {
                    // Pick the add flow by the device type ids of the selected entry
                    val bundle: Intent = if (data.t.deviceType == 5) {
                        // deviceType 5 is checked first and wins over any ids in types.
                        Intent(this, ApGetDidWlanActivity::class.java)
                    } else if (!data.t.types.contains(DeviceType.AP_LINKLEMO_ADD) && !data.t.types.contains(DeviceType.AP_DEVICE_ADD) && !data.t.types.contains(DeviceType.WIFI_DEVICE_ADD) && !data.t.types.contains(DeviceType.BLE_LINKLEMO_ADD) && !data.t.types.contains(DeviceType.BLE_LINKLEMO_ADD_30008) && !data.t.types.contains(DeviceType.DIRECTLY_CONNECTED) && !data.t.types.contains(DeviceType.RJ_45)) {
                        // Reached only when types holds none of the seven direct-add ids. The four
                        // checks below all lead to the choose screen, and anything else goes to
                        // ScanCodeActivity. For example, types [1322] opens
                        // DeviceAddNextChooseActivity and an empty list opens the scanner.
                        if (data.t.types.contains(DeviceType.CHOOSE_flycam_two)) {
                            Intent(this, DeviceAddNextChooseActivity::class.java)
                        } else if (data.t.types.contains(1323)) {
                            Intent(this, DeviceAddNextChooseActivity::class.java)
                        } else if (data.t.types.contains(DeviceType.CHOOSE_WIFI)) {
                            Intent(this, DeviceAddNextChooseActivity::class.java)
                        } else if (data.t.types.contains(1322)) {
                            Intent(this, DeviceAddNextChooseActivity::class.java)
                        } else {
                            Intent(this, ScanCodeActivity::class.java)
                        }
                    } else {
                        // Any one of the seven direct-add ids, such as WIFI_DEVICE_ADD, sends the
                        // entry to DeviceAddNextActivity.
                        Intent(this, DeviceAddNextActivity::class.java)
                    }

                    // Every target screen receives the whole selected entry under the "device"
                    // key.
                    bundle.putExtra("device", data.t)
                    this.startActivity(bundle)
                }

            }
        }
        // Tapping a category asks the view model to swap the grid data for that position.
        mViewModel.mLeftAdapter.observe(this) {
            mBinding.rvDeviceCategory.layoutManager = LinearLayoutManager(this)
            mBinding.rvDeviceCategory.adapter = it
            it.setOnItemClickListener { adapter, view, position ->
                mViewModel.changeData(position)
            }
        }
    }

    /**
     * These three actions are never called directly; permissionCheck puts one of them into the gps
     * or bluetooth view's tag, and the click listeners in initData run it.
     */
    private val openGps: () -> Unit = {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivity(intent)
    }
    private val openBluetooth: () -> Unit = {
        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        startActivity(intent)
    }
    /**
     * Opens this app's details page in system settings, where denied runtime permissions can be
     * granted by hand.
     */
    private val openPermission: () -> Unit = {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun initData() {
        // rl_back closes the screen; rl_right opens the QR scanner behind a camera permission
        // request.
        mBinding.toolbar.setL {
            when(it.id){
                R.id.rl_back -> finish()
                R.id.rl_right -> {
                    openScan()
                }
                else -> {}
            }
        }

        // Runs whichever action permissionCheck last stored. A tag that was never set is null, so
        // the click does nothing.
        mBinding.gps.setOnClickListener {
            val openGps = mBinding.gps.tag as (() -> Unit)?
            openGps?.invoke()
        }
        mBinding.bluetooth.setOnClickListener {
            val openBluetooth = mBinding.bluetooth.tag as (() -> Unit)?
            openBluetooth?.invoke()
        }
        // The radar animation starts once at init, whatever the permission state.
        mBinding.radarDeviceType.start()
        mBinding.lookScanDevice.setDoubleClickListener {
            mViewModel.showDeviceDialog(mBinding.scanDeviceType)
        }
        // The first permission request happens here, after the click handlers are in place.
        scanDevice()
    }

    override fun onResume() {
        super.onResume()
        logE("onResume ---->")
        // Running the check on each resume refreshes the prompts after the user comes back from a
        // settings page, and restarts scanning that onPause stopped.
        permissionCheck()

    }

    /**
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (S), so
     * older versions request location alone.
     */
    fun scanDevice() {
        val permissionList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
        requestPermissions(permissionList) {
            if (it == PermissionState.GRANTED) {
                Logger.d("scanDevice has permissions ")
                if (isBluetoothEnabled() && isGpsEnabled()) {
                    // This no-argument call differs from the one in permissionCheck, which passes
                    // the Bluetooth and GPS states.
                    mViewModel.scanDevice()
                } else {
                    val list = arrayListOf<PermissionsGranted>()
                    if (!isGpsEnabled()) {
                        list.add(PermissionsGranted("GPS"))
                    }
                    if (!isBluetoothEnabled()) {
                        list.add(PermissionsGranted("Bluetooth"))
                    }
                    // The radios are off even though permissions are granted; permissionCheck
                    // shows the GPS or Bluetooth rows with links to their settings pages.
                    permissionCheck()
                }
            } else {
                val list = arrayListOf<PermissionsGranted>()
                if (!isGpsEnabled()) {
                    list.add(PermissionsGranted("GPS"))
                }
                if (!isBluetoothEnabled()) {
                    list.add(PermissionsGranted("Bluetooth"))
                }
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    list.add(PermissionsGranted(Manifest.permission.ACCESS_COARSE_LOCATION))
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    list.add(PermissionsGranted(Manifest.permission.BLUETOOTH_SCAN))
                }
                // After a denial, permissionCheck shows the rows that link to app settings, and no
                // scan is started.
                permissionCheck()
            }
        }
    }


    /**
     * Sets up both prompt rows and decides whether to scan. When coarse location is denied, only
     * the GPS row is shown, linked to app settings, and no scan starts. Otherwise the GPS branch
     * sets permission, and the Bluetooth branch can raise it to true. So GPS off with Bluetooth on
     * still scans, with scanDevice(true, false).
     */
    private fun permissionCheck() {
        var permission: Boolean
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {
            permission = false
            mBinding.bluetoothRoot.visibility = View.GONE
            mBinding.bluetoothTip.text = string (this,R.string.authorized_prompt_all_1)
            mBinding.bluetooth.text = string(this,R.string.to_authorize_set)
            // Assigning flags replaces every paint flag with underline alone, which is why
            // anti-aliasing is switched back on in the next line.
            mBinding.bluetooth.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            mBinding.bluetooth.paint.isAntiAlias = true
            mBinding.bluetooth.tag = openPermission


            mBinding.gpsRoot.visibility = View.VISIBLE
            mBinding.gpsTip.text = string (this,R.string.authorized_prompt_all_1)
            mBinding.gps.text = string(this,R.string.to_authorize_set)
            mBinding.gps.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            mBinding.gps.paint.isAntiAlias = true
            mBinding.gps.tag = openPermission
        } else {
            if (isGpsEnabled().not()) {
                permission = false
                mBinding.gpsRoot.visibility = View.VISIBLE
                mBinding.gpsTip.text = string (this,R.string.authorized_prompt_all_1)
                mBinding.gps.text = string(this,R.string.authorized_prompt_all_3)
                mBinding.gps.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
                mBinding.gps.paint.isAntiAlias = true
                mBinding.gps.tag = openGps
            } else {

                mBinding.gpsRoot.visibility = View.GONE
                permission = true
            }
            //需要判断蓝牙权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12+ a denied BLUETOOTH_SCAN shows the Bluetooth row linked to app
                // settings and leaves permission as the GPS branch set it.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    mBinding.bluetoothRoot.visibility = View.VISIBLE
                    mBinding.bluetoothTip.text = string (this,R.string.connect_accessory_device)
                    mBinding.bluetooth.text = string(this,R.string.to_authorize_set)
                    mBinding.bluetooth.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
                    mBinding.bluetooth.paint.isAntiAlias = true
                    mBinding.bluetooth.tag = openPermission
                } else {
                    if (isBluetoothEnabled().not()) {
                        mBinding.bluetoothRoot.visibility = View.VISIBLE
                        mBinding.bluetoothTip.text = string (this,R.string.authorized_prompt_all_2)
                        mBinding.bluetooth.text = string(this,R.string.authorized_prompt_all_4)
                        mBinding.bluetooth.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
                        mBinding.bluetooth.paint.isAntiAlias = true
                        mBinding.bluetooth.tag = openBluetooth
                    } else {
                        permission = true
                        mBinding.bluetoothRoot.visibility = View.GONE
                    }
                }
            } else {
                // Below Android 12 there is no Bluetooth runtime permission, so only whether the
                // adapter is on is checked.
                if (isBluetoothEnabled().not()) {
                    mBinding.bluetoothRoot.visibility = View.VISIBLE
                    mBinding.bluetoothTip.text = string (this,R.string.authorized_prompt_all_2)
                    mBinding.bluetooth.text = string(this,R.string.authorized_prompt_all_4)
                    mBinding.bluetooth.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
                    mBinding.bluetooth.paint.isAntiAlias = true
                    mBinding.bluetooth.tag = openBluetooth
                } else {
                    permission = true
                    mBinding.bluetoothRoot.visibility = View.GONE
                }

            }
        }

        if (permission) {
            // Both radio states are passed as they are now, so the view model knows if one of them
            // is still off.
            mViewModel.scanDevice(isBluetoothEnabled(), isGpsEnabled())
        }
    }

    /**
     * Fetches the device type list again, which re-emits the adapters observed above.
     */
    override fun reload() {
        mViewModel.getDeviceType()
    }


    /**
     * A denied camera permission just leaves the user on this screen.
     */
    fun openScan() {
        requestPermissions(arrayOf(Manifest.permission.CAMERA)) {
            if (it == PermissionState.GRANTED) {
                startActivity(Intent(this, ScanCodeActivity::class.java))
            }
        }
    }

    /**
     * On API 23+ the status bar becomes white with dark icons. Assigning systemUiVisibility
     * replaces any other UI flags set before.
     */
    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE, 0)
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Clears the stored "place_id" value when the screen is destroyed.
     */
    override fun onDestroy() {
        ShareUtil.putString("place_id","")
        super.onDestroy()
    }


    override fun onPause() {
        // Scanning stops whenever the screen leaves the foreground, before the base class handles
        // the pause.
        mViewModel.stopScanDevice()
        super.onPause()
    }
}

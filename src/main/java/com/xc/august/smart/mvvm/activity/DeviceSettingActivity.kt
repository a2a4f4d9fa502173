/*
 * Binds the device settings screen to DeviceSettingViewModel. initData copies the extras into the
 * view model, decides which rows show from the model config, the flavor and device fields, and
 * wires the taps. initObserve mirrors the view model's LiveData into labels and toggles, and
 * reload fetches the notice state and firmware status again. A switch tap calls a view-model
 * setter with the toggle state read inside the click listener, and the switch afterwards shows
 * what the LiveData publishes back. Row taps all go through deviceSettingClick, which either
 * starts a filled Intent at its end or hands off to a Flutter page, a dialog or a permission
 * request and returns early.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityDeviceSettingBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.permissionGranted
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DeviceSettingViewModel
import com.xc.august.smart.utils.Flavors
import com.xc.august.smart.utils.ModeConfigUtil
import common.device.DeviceAdvinfo
import java.io.Serializable

/**
 * @desc 设备设置 of an owned device: the rows open the device's settings screens, and the switches
 * (private mode, low power, tamper, do not disturb) act at once.
 * Extras: "device", "did", "cloud" (clouds of the model, 0 = no cloud storage), "upgrade" (a
 * firmware update is waiting) and "cmds" (the model's command set).
 */
class DeviceSettingActivity : MiddleActivity<ActivityDeviceSettingBinding, DeviceSettingViewModel>() {

    /**
     * Request code of the flip screen; onActivityResult matches on it.
     */
    private val FLIP = 11401

    override fun initObserve() {
        // Replaces the name that initData set from the device extra once the view model publishes
        // one.
        mViewModel.name.observe(this) {
            mBinding.deviceSettingName.text = it
        }
        mViewModel.firmware.observe(this) {
            mBinding.firmwarePoint.visibility = if (it) View.VISIBLE else View.GONE
        }
        // 1 is private mode on, as secretSet publishes it.
        mViewModel.mSecret.observe(this) {
            mBinding.privateMode.setToggle(it == 1)
        }
        mViewModel.mFlip.observe(this) {
            // 0 and 1 both read as upright, so 2 gives horizontal and 4 gives turn 180. Any value
            // outside 0..4 clears the label.
            mBinding.deviceSettingFlip.text = when (it) {
                0, 1 -> string(R.string.video_flip_upright)
                2 -> string(R.string.video_flip_horizontal)
                3 -> string(R.string.video_flip_vertical)
                4 -> string(R.string.video_flip_turn_180)
                else -> ""
            }
        }
        mViewModel.lowPower.observe(this) {
            mBinding.lowPowerToggle.setToggle(it)
        }
        mViewModel.tamper.observe(this) {
            mBinding.sfTamperFunc.setToggle(it)
        }
        // Alert 1 pushes every event; any other value means do not disturb, as on
        // WithoutDisturbActivity.
        mViewModel.noticeCache.observe(this) {
            // alert 1 leaves the do-not-disturb switch off; alert 2, or any other value, turns it
            // on.
            mBinding.disturbUse.setToggle(it.alert != 1)
        }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        // cmds keeps its previous value when the extra is missing.
        intent.getIntArrayExtra("cmds")?.let { mViewModel.cmds = it.toList() }
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?
        mViewModel.did = intent.getStringExtra("did") ?: mViewModel.device?.bi?.did
        mViewModel.firmware.value = intent.getBooleanExtra("upgrade", false)
        mBinding.deviceSettingName.text = mViewModel.device?.name

        // conf comes from the first mode config entry. feed is the entry whose class_code is PETF,
        // and when none exists the feed record row stays hidden.
        val conf = mViewModel.modeConfig?.mconf?.getOrNull(0)?.conf
        val feed = mViewModel.modeConfig?.mconf?.firstOrNull { it.class_code == ModeConfigUtil.PETF }
        mBinding.apply {
            secretMode.visibility = visible(mViewModel.secretModeVis(true))
            // The flip row follows flipVis, which is given whether the model's flip setting is
            // non-zero.
            clickDeviceSettingFlip.visibility = visible(mViewModel.flipVis(ModeConfigUtil.getFlip(mViewModel.modeConfig) != 0))
            lowPower.visibility = visible(mViewModel.lowPowerVis(conf?.low_power_state == 1))
            tamperFunc.visibility = visible(mViewModel.modeConfig?.base?.tamper == 1)
            // 全球基站定位
            clickDeviceLocation.visibility = visible(Flavors.getDeviceLocationSupport())
            // The divider and second location row copy the first row's visibility, so they show
            // and hide together.
            dividerDeviceLocation.visibility = clickDeviceLocation.visibility
            clickDeviceSettingLocation.visibility = clickDeviceLocation.visibility
            clickDeviceContact.visibility = visible(mViewModel.modeConfig?.base?.contact == 1)
            dividerDeviceContact.visibility = clickDeviceContact.visibility
            // The door lock setting and user rows and their dividers all follow isBle.
            clickDoorLockSetting.visibility = visible(mViewModel.isBle())
            dividerDoorLockSetting.visibility = clickDoorLockSetting.visibility
            clickDoorLockUser.visibility = clickDoorLockSetting.visibility
            dividerDoorLockUser.visibility = clickDoorLockSetting.visibility
            clickFeedRecord.visibility = visible(feed != null)
            dividerFeedRecord.visibility = clickFeedRecord.visibility
            // A "cloud" of 0 or a missing extra hides cloud storage and its divider.
            videoCloud.visibility = visible(intent.getIntExtra("cloud", 0) != 0)
            videoCloudDivider.visibility = videoCloud.visibility
            // 4G devices carry the iccid of their SIM.
            flowServiceBuy.visibility = visible(!mViewModel.device?.bi?.iccid.isNullOrEmpty())
            flowServiceDivider.visibility = flowServiceBuy.visibility
            // The do-not-disturb periods are edited on WithoutDisturbActivity.
            rvDisturb.visibility = View.GONE
            withoutDisturbAddTime.visibility = View.GONE
        }
        initProductRows()
        // The low power state and the tamper state are fetched only under the same conditions that
        // show their rows.
        if (mViewModel.lowPowerVis(conf?.low_power_state == 1)) mViewModel.lowPowerGet()
        if (mViewModel.modeConfig?.base?.tamper == 1) mViewModel.getTamper_2()

        mBinding.privateMode.setOnClickListener { mViewModel.secretSet(mBinding.privateMode.getToggle()) }
        mBinding.lowPowerToggle.setOnClickListener { mViewModel.lowPowerSet(mBinding.lowPowerToggle.getToggle()) }
        mBinding.sfTamperFunc.setOnClickListener { mViewModel.setTamper(mBinding.sfTamperFunc.getToggle()) }
        // setDeviceNotice takes the state to set: 2 (do not disturb) for true.
        mBinding.disturbUse.setOnClickListener { mViewModel.setDeviceNotice(!mBinding.disturbUse.getToggle()) }
        mBinding.clickFeedRecord.setOnClickListener {
            startActivity(Intent(this, RecordAudioActivity::class.java).apply {
                putExtra("did", mViewModel.did)
                // The PETF mode config entry goes along so the record screen has its settings.
                putExtra("config", feed)
            })
        }
        // Every row listed here is wired even while hidden. Product rows and the feed record have
        // their own listeners and are not in this list.
        mBinding.apply {
            arrayOf(
                clickNameOf, clickDeviceSettingInfo, deviceShare, clickDeviceSettingSystem, clickDeviceSettingFlip,
                clickDeviceLocation, clickDeviceSettingLocation, clickFirmwareUpdate, nowEnable, videoCloud,
                flowServiceBuy, clickDeviceSettingBug, clickHelpAndAdvice, clickDoorLockSetting, clickDoorLockUser,
                clickDeviceContact, configNetworkAgain, deleteDevice
            ).forEach { it.setOnClickListener(::deviceSettingClick) }
        }
    }

    private fun visible(show: Boolean) = if (show) View.VISIBLE else View.GONE

    /**
     * Operation guide, buy link and about page of the model, each shown only when the device has
     * it; a divider shows between two visible rows.
     */
    private fun initProductRows() {
        val device = mViewModel.device
        val hasOperation = device?.manualState == 1
        val hasBuyUrl = !device?.buyUrl.isNullOrEmpty()
        val hasAbout = device?.about == 1
        mBinding.apply {
            clickOperationOf.visibility = visible(hasOperation)
            clickBuyOf.visibility = visible(hasBuyUrl)
            clickAboutOf.visibility = visible(hasAbout)
            // With an operation guide and an about page but no buy link, operationDivider shows
            // and buyDivider stays hidden.
            operationDivider.visibility = visible(hasOperation && (hasBuyUrl || hasAbout))
            buyDivider.visibility = visible(hasBuyUrl && hasAbout)
            // The top spacer shows whenever at least one of the three rows does.
            opBuyAboutTopV.visibility = visible(hasOperation || hasBuyUrl || hasAbout)
            clickOperationOf.setOnClickListener {
                // With no modelCode the tap does nothing; the same holds for the about row.
                device?.modelCode?.let { openWeb(UserCache.INSTANCE.webOptionUrl(it), string(R.string.device_operation_method)) }
            }
            clickAboutOf.setOnClickListener {
                device?.modelCode?.let { openWeb(UserCache.INSTANCE.webDeviceAboutUrl(it), string(R.string.about)) }
            }
            clickBuyOf.setOnClickListener {
                // No app to open the link leaves the tap without effect.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(device?.buyUrl)))
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun openWeb(url: String?, title: String) {
        startActivity(Intent(this, WebActivity::class.java).apply {
            putExtra("url", url)
            putExtra("title", title)
        })
    }

    /**
     * Ids outside the when return, so an empty Intent is never started. Branches that open a
     * Flutter page, a dialog, the flip screen or the permission flow return before the shared
     * startActivity.
     */
    fun deviceSettingClick(v: View) {
        val device = mViewModel.device
        val did = mViewModel.did
        val intent = Intent()
        when (v.id) {
            R.id.click_name_of -> {
                intent.setClass(this, ManualInputActivity::class.java)
                intent.putExtra("type", InputType.EDITDECICE)
                intent.putExtra("device_id", did)
                // The editor opens with the name currently displayed, which may already come from
                // the view model.
                intent.putExtra("values", mBinding.deviceSettingName.text.toString())
            }
            R.id.click_device_setting_info -> {
                intent.setClass(this, DeviceInfoActivity::class.java)
                intent.putExtra("device", device as Serializable?)
                // The waiting-update flag is forwarded, defaulting to false before it has a value.
                intent.putExtra("upgrade", mViewModel.firmware.value ?: false)
            }
            R.id.device_share -> {
                intent.setClass(this, ShareUserListActivity::class.java)
                intent.putExtra("did", did)
            }
            R.id.click_device_setting_system -> {
                intent.setClass(this, DeviceSystemSettingActivity::class.java)
                intent.putExtra("device", device as Serializable?)
                intent.putExtra("cmds", mViewModel.cmds.toIntArray())
            }
            R.id.click_device_setting_flip -> {
                intent.setClass(this, PictureFlipActivity::class.java)
                intent.putExtra("device", device as Serializable?)
                // -1 is sent while no flip value is known.
                intent.putExtra("flip", mViewModel.mFlip.value ?: -1)
                startActivityForResult(intent, FLIP)
                return
            }
            R.id.click_device_location, R.id.click_device_setting_location -> {
                intent.setClass(this, DeviceLocationActivity::class.java)
                intent.putExtra("did", did)
            }
            R.id.click_firmware_update -> {
                // Dual-system devices list every firmware on the Flutter page.
                if (ModeConfigUtil.getMultiRom(mViewModel.modeConfig) > 0 && device != null) {
                    FlutterPageRouter.sharedInstance().pushToFirmwareInfoListPage(this, device)
                    return
                }
                intent.setClass(this, FirmwareVersionActivity::class.java)
                intent.putExtra("did", did)
                intent.putExtra("version", device?.bi?.swVer)
            }
            R.id.now_enable -> {
                intent.setClass(this, WithoutDisturbActivity::class.java)
                intent.putExtra("did", did)
            }
            R.id.video_cloud, R.id.flow_service_buy -> {
                intent.setClass(this, CloudVideoOrder2Activity::class.java)
                intent.putExtra("did", did)
                // Cloud storage and the data plan open the same screen, and flow is true only for
                // the data plan row.
                intent.putExtra("flow", v.id == R.id.flow_service_buy)
            }
            R.id.click_device_setting_bug -> {
                // 2: the device problem categories
                intent.setClass(this, FeedbackTypeActivity::class.java)
                intent.putExtra("type", 2)
                intent.putExtra("did", did)
            }
            R.id.click_help_and_advice -> intent.setClass(this, FeedbackAdviceActivity::class.java)
            R.id.click_door_lock_setting -> {
                FlutterPageRouter.sharedInstance().pushToDoorLockSetting(this, did, "", "")
                return
            }
            R.id.click_door_lock_user -> {
                FlutterPageRouter.sharedInstance().pushToDoorLockUser(this, did, "", "")
                return
            }
            R.id.click_device_contact -> {
                FlutterPageRouter.sharedInstance().pushToDeviceEmergencyPage(this, did, "")
                return
            }
            R.id.config_network_again -> {
                // WlanActivity starts only once both location permissions are granted; the return
                // that follows runs right away either way.
                permissionGranted(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startActivity(Intent(this, WlanActivity::class.java).apply {
                        putExtra("device", DeviceType.coverDeviceAdvInfo(device) as Serializable?)
                        putExtra("type", 1932)
                    })
                }
                return
            }
            R.id.delete_device -> {
                val dialog = SureDialog(string(R.string.delete_device_tip))
                // deleteDevice runs only when the user confirms the dialog.
                dialog.l = {
                    mViewModel.deleteDevice(0)
                }
                dialog.show(supportFragmentManager, "SureDialog")
                return
            }
            else -> return
        }
        // Shared start for every branch that only filled the Intent.
        startActivity(intent)
    }

    /**
     * Notice, private mode and flip come back with the notice request.
     */
    override fun reload() {
        mViewModel.getDeviceNotice()
        // The update flag is set from the callback, so the red point follows the latest check.
        mViewModel.checkFirmware { mViewModel.firmware.value = it }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled flip screen changes nothing.
        if (requestCode == FLIP && resultCode == RESULT_OK) {
            val flip = data?.getIntExtra("flip", -1) ?: -1
            // -1 means the result carried no flip, so the current label stays.
            if (flip != -1) mViewModel.mFlip.value = flip
        }
    }
}

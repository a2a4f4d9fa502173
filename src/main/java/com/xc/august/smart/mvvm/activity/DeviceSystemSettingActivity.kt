/*
 * Builds the device system-settings screen from the device passed in by the launching intent.
 * initData reads the command list and device into the view model, then shows or hides each
 * settings row from the view model's config checks. initObserve binds the view model's live
 * config, LED, time-zone and PIR values to the labels and the key-light toggle, and reload asks
 * the view model to fetch the config again. deviceSysSettingClick opens the sub-page for the
 * tapped row, and onActivityResult copies values returned by the record-time, volume and
 * power-frequency pages back into their labels.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDeviceSystemSettingBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.extension.permissionGranted
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DeviceSystemSettingViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import common.device.DeviceAdvinfo
import java.io.Serializable

/**
 * @desc 系统设置
 */
class DeviceSystemSettingActivity : MiddleActivity<ActivityDeviceSystemSettingBinding, DeviceSystemSettingViewModel>() {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell which sub-page returned, so each must stay distinct.
     */
    private val RECORD_TIME = 11311
    private val POWER_FREQUENCY = 11312
    private val VOLUME = 11314
    private val PIR = 11315

    override fun initObserve() {
        // Each config emission rewrites the volume, record-time, power-frequency, network and
        // key-light views together.
        mViewModel.config.observe(this) {
            mBinding.apply {
                // A null volume falls back to the string "0", so the label never reads "null".
                volume.text = ("" + (it.volume ?: "0"))
                // A null duration shows as "0s"; a duration of 30 shows as "30s".
                recordVideoTime.text = "" + (it.duration ?: 0) + "s"
                // Only exactly 50 or 60 get a Hz label; null or any other value, for example 55,
                // shows the localized auto text.
                powerFrequency.text =
                    if (it.power_freq != null && it.power_freq == 50) {
                        "50HZ"
                    } else if (it.power_freq != null && it.power_freq == 60) {
                        "60HZ"
                    } else {
                        string(R.string.auto)
                    }
                // A null wifi block or ssid leaves the network label empty.
                netConfig.text = it.wifi?.ssid ?: ""
                // The toggle is on only when led_mode equals 1. The separate led observer below
                // also sets it, so whichever value is emitted last wins.
                keyLight.setToggle(it.led_mode == 1)
            }
        }
        mViewModel.led.observe(this) {
            mBinding.keyLight.setToggle(it == 1)
        }
        mViewModel.timeZone.observe(this) {
            mBinding.timeZone.text = it
        }
        // Observes the PIR value without changing any view.
        mViewModel.mPir.observe(this) { }
    }

    /** wifi配网 */
    fun startWifiSetActivity() {
        // Reuses the intent that launched this screen, so its extras, such as "cmds", go along to
        // WlanActivity. The "device" extra is then overwritten with the converted form from
        // DeviceType.coverDeviceAdvInfo.
        intent.setClass(this, WlanActivity::class.java)
        intent.putExtra("device", DeviceType.coverDeviceAdvInfo(mViewModel.device) as Serializable?)
        intent.putExtra("type", 1932)
        startActivity(intent)
    }

    /**
     * Must run before the row checks below, because they read mViewModel.device and the commands
     * loaded here.
     */
    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        // A missing "cmds" extra adds nothing. Otherwise each int is appended to the view model's
        // list, which is later passed on to the guarding-mode pages.
        intent.getIntArrayExtra("cmds")?.forEach {
            mViewModel.cmds.add(it)
        }
        // Left null when the extra is absent, in which case the ?. chains below yield null and the
        // rows fall to their null branches.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?

        //录像时长
        if (mViewModel.customVis(ModeConfigUtil.doorbell(mViewModel.device?.modelConfig), 2681)) {
            mBinding.clickRecordTime.visibility = View.VISIBLE
            mBinding.recordTimeDivider.visibility = View.VISIBLE
            mBinding.recordPlanDivider.visibility = View.GONE
        } else {
            mBinding.clickRecordTime.visibility = View.GONE
            mBinding.recordTimeDivider.visibility = View.GONE
        }

        //电源频率
        if (mViewModel.customVis(true, 2658)) {
            mBinding.clickPowerFrequency.visibility = View.VISIBLE
            mBinding.clickPowerFrequencyDivider.visibility = View.VISIBLE
        } else {
            mBinding.clickPowerFrequency.visibility = View.GONE
            mBinding.clickPowerFrequencyDivider.visibility = View.GONE
        }


        //录像计划
        if (mViewModel.customVis(false, 2622)) {
            mBinding.clickRecordPlan.visibility = View.VISIBLE
            mBinding.recordPlanDivider.visibility = View.VISIBLE
        } else {
            mBinding.clickRecordPlan.visibility = View.GONE
            mBinding.recordPlanDivider.visibility = View.GONE
        }

        //时区类型
        if (mViewModel.customVis(true, 2631)) {
            mBinding.clickTimeZone.visibility = View.VISIBLE
            mBinding.clickTimeZoneDivider.visibility = View.VISIBLE
        } else {
            mBinding.clickTimeZone.visibility = View.GONE
            mBinding.clickTimeZoneDivider.visibility = View.GONE
        }


        //wifi配网
        if (mViewModel.customVis(true, 2685)) {
            mBinding.clickWifiL.visibility = View.VISIBLE
            mBinding.clickWifiLDivier.visibility = View.VISIBLE
        } else {
            mBinding.clickWifiL.visibility = View.GONE
            mBinding.clickWifiLDivier.visibility = View.GONE
        }


        //系统设置wifi
        if (mViewModel.customVis(true, 2602)) {
            mBinding.clickWifiSet.visibility = View.VISIBLE
        } else {
            mBinding.clickWifiSet.visibility = View.GONE
        }

        //夜视模式
        if (mViewModel.modeConfig?.mconf?.get(0)?.conf?.night_light == 1) {
            mBinding.clickNightLights.visibility = View.VISIBLE
        } else {
            mBinding.clickNightLights.visibility = View.GONE
        }


        //红外夜视
        if (mViewModel.customVis(true, 2635)) {
            mBinding.clickInfraredNightVision.visibility = View.VISIBLE
        } else {
            mBinding.clickInfraredNightVision.visibility = View.GONE
        }


        //sdcard
        if (mViewModel.customVis(true, 2654)) {
            mBinding.clickSdCard.visibility = View.VISIBLE
            mBinding.clickSdCardDivider.visibility = View.VISIBLE
        } else {
            mBinding.clickSdCard.visibility = View.GONE
            mBinding.clickSdCardDivider.visibility = View.GONE
        }


        //移动侦测
        if (mViewModel.customVis(mViewModel.modeConfig?.mconf?.get(0)?.conf?.motionzones != 0, 2661)) {
            mBinding.clickGuardingMode.visibility = View.VISIBLE
            mBinding.guardingModeDivider.visibility = View.VISIBLE
        } else {
            mBinding.guardingModeDivider.visibility = View.GONE
            mBinding.clickGuardingMode.visibility = View.GONE
        }

        //音量
        if (mViewModel.customVis(mViewModel.modeConfig?.mconf?.get(0)?.conf?.speaker == 1, 2657)) {
            mBinding.volumeDivider.visibility = View.VISIBLE
            mBinding.clickVolume.visibility = View.VISIBLE
        } else {
            mBinding.volumeDivider.visibility = View.GONE
            mBinding.clickVolume.visibility = View.GONE
        }


        //人体感测
        if ((ModeConfigUtil.getPir(mViewModel.device?.modelConfig)?.num ?: 0) != 0) {
            mBinding.clickBodyFeelingSet.visibility = View.VISIBLE
            mViewModel.initPir()
        } else {
            mBinding.clickBodyFeelingSet.visibility = View.GONE
        }

        //指示灯status 0 没有指示灯
        if (mViewModel.customVis(mViewModel.modeConfig?.base?.led != 0, 2663)) {
            mBinding.led.visibility = View.VISIBLE
            mBinding.ledDivider.visibility = View.VISIBLE
        } else {
            mBinding.led.visibility = View.GONE
            mBinding.ledDivider.visibility = View.GONE
        }


        //院墙灯
        if (ModeConfigUtil.getLight(mViewModel.modeConfig) == 1) {
            mBinding.yardLampDivider.visibility = View.VISIBLE
            mBinding.clickYardLamp.visibility = View.VISIBLE
        } else {
            mBinding.clickYardLamp.visibility = View.GONE
            mBinding.yardLampDivider.visibility = View.GONE
        }

        //测温阈值设置
        if (mViewModel.modeConfig?.mconf?.get(0)?.conf?.spec != null && mViewModel.modeConfig?.mconf?.get(0)?.conf?.spec == 13) {
            mBinding.temperatureThresholdDivider.visibility = View.VISIBLE
            mBinding.clickTemperatureThreshold.visibility = View.VISIBLE
        } else {
            mBinding.temperatureThresholdDivider.visibility = View.GONE
            mBinding.clickTemperatureThreshold.visibility = View.GONE
        }
        //人脸管理
        if (ModeConfigUtil.getFace(mViewModel.modeConfig) == 2) {
            mBinding.faceManageDivider.visibility = View.VISIBLE
            mBinding.clickFaceManage.visibility = View.VISIBLE
        } else {
            mBinding.clickFaceManage.visibility = View.GONE
            mBinding.faceManageDivider.visibility = View.GONE
        }

        //墨水屏
        if (mViewModel.customVis(false, 3122)) {
            mBinding.clickStandbyScreenSetDivider.visibility = View.VISIBLE
            mBinding.clickStandbyScreenSet.visibility = View.VISIBLE
        } else {
            mBinding.clickStandbyScreenSetDivider.visibility = View.GONE
            mBinding.clickStandbyScreenSet.visibility = View.GONE
        }

    }

    /**
     * Fetches the config again; the result reaches the views through the config observer in
     * initObserve.
     */
    override fun reload() {
        mViewModel.configGet()
    }

    /**
     * Every row's click is routed here. A fresh Intent carrying the device "did" is built first,
     * and each branch that opens an activity sets its class on it. The Flutter and key-light
     * branches ignore it.
     */
    fun deviceSysSettingClick(v: View) {
        val intent = Intent()
        intent.putExtra("did", mViewModel.device?.bi?.did)
        when (v.id) {
            R.id.click_face_manage -> FlutterPageRouter.sharedInstance().pushToFaceManagementPage(this, mViewModel.device?.bi?.did)
            //测温阈值设置
            R.id.click_temperature_threshold -> {
                intent.setClass(this, HotImageValveSettingActivity::class.java)
                intent.putExtra("device", mViewModel.device as Serializable?)
                startActivity(intent)
            }
            //院墙灯
            R.id.click_yard_lamp -> FlutterPageRouter.sharedInstance().pushToLampYardPage(this, mViewModel.device?.bi?.did)
            // Started for a result under PIR so onActivityResult can recognize its reply.
            R.id.click_body_feeling_set -> {
                intent.putExtra("device", mViewModel.device as Serializable?)
                intent.setClass(this, PirActivity::class.java)
                startActivityForResult(intent, PIR)

            }
            //重置
            R.id.click_init -> {
                intent.setClass(this, DeviceInitActivity::class.java)
                startActivity(intent)
            }
            //网线设置
            R.id.click_net_setting -> {
                intent.setClass(this, WlanActivity::class.java)
                intent.putExtra("device", mViewModel.device as Serializable?)
                intent.putExtra("type", 1932)
                startActivity(intent)
            }
            //移动侦测
            R.id.click_guarding_mode -> { // 进入设置页。
                // customVis with false and code 555 picks which guarding-mode page opens. Both
                // pages receive the same device and command list.
                if (mViewModel.customVis(false, 555)) {
                    intent.putExtra("device", mViewModel.device as Serializable?)
                    intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                    intent.setClass(this, GuardingMode2Activity::class.java)
                    startActivity(intent)
                } else {
                    intent.putExtra("device", mViewModel.device as Serializable?)
                    intent.putExtra("cmds", mViewModel.cmds.toIntArray())
                    intent.setClass(this, GuardingModeActivity::class.java)
                    startActivity(intent)
                }
            }
            //区域探测
            R.id.area_to_detect -> {
                intent.setClass(this, MotionZoneActivity::class.java)
                startActivity(intent)
            }
            //时区类型
            R.id.click_time_zone -> {
                intent.setClass(this, TimeZoneActivity::class.java)
                startActivity(intent)
            }
            //录像时长
            R.id.click_record_time -> {
                intent.setClass(this, RecordVideoTimeActivity::class.java)
                startActivityForResult(intent, RECORD_TIME)
            }
            //电源频率
            R.id.click_power_frequency -> {
                intent.setClass(this, PowerFrequencyActivity::class.java)
                startActivityForResult(intent, POWER_FREQUENCY)
            }
            //录像计划
            R.id.click_record_plan -> {
                intent.setClass(this, VideoRecordPlanActivity::class.java)
                startActivity(intent)
            }

            //红外夜视
            R.id.click_infrared_night_vision -> {
                intent.setClass(this, InfraredNightVisionActivity::class.java)
                intent.putExtra("device", mViewModel.device as Serializable?)
                startActivity(intent)
            }

            //夜视模式
            R.id.click_night_lights -> {
                intent.setClass(this, NightVisionModeActivity::class.java)
                startActivity(intent)
            }

            //wifi配网
            R.id.click_wifi_l -> FlutterPageRouter.sharedInstance().pushToWifiInfoPage(this, resources.getString(R.string.wifi_info), mViewModel.device?.bi?.did)
            //系统设置wifi
            R.id.click_wifi_set -> permissionGranted(arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                startWifiSetActivity()
            }
            R.id.click_sd_card -> {
                intent.setClass(this, SDActivity::class.java)
                startActivity(intent)
            }
            //音量设置
            R.id.click_volume -> {
                intent.setClass(this, VolumeActivity::class.java)
                startActivityForResult(intent, VOLUME)
            }
            R.id.key_light -> {
                // Sends the toggle's current state to the view model, which publishes the result
                // through the led observer.
                mViewModel.ledSet(mBinding.keyLight.getToggle())
            }
            R.id.click_standby_screen_set -> {
                intent.setClass(this, StandbyScreenActivity::class.java)
                intent.putExtra("device", mViewModel.device as Serializable?)
                startActivity(intent)
            }
        }
    }

    /**
     * Only RESULT_OK replies are handled; a cancelled sub-page leaves every label unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RECORD_TIME) { // 录像时长
                // -1 is the default when "second" is absent, and in that case the old label is
                // kept. A returned 45 becomes "45s".
                val result = data?.getIntExtra("second", -1)
                if (result != -1) {
                    mBinding.recordVideoTime.text = "${result}s"
                }
            } else if (requestCode == VOLUME) { // 音量
                // The default here is 0, so a missing extra shows "0"; the label is blanked only
                // when the page explicitly returns -1.
                val result = data?.getIntExtra("volume", 0)
                mBinding.volume.text = if (result != -1) "$result" else ""
            } else if (requestCode == POWER_FREQUENCY) { // 电源频率
                // A missing extra (-1) keeps the old text. 50 or 60 get a Hz label, and any other
                // returned value, for example 0, shows the auto text.
                val result = data?.getIntExtra("frequency", -1)
                if (result != -1) {
                    mBinding.powerFrequency.text = if(result == 50) "50HZ" else if(result == 60) "60HZ"else string(R.string.auto)
                }
            } else if (requestCode == PIR) { // PIR
                val pir = data?.getStringExtra("pir")
                if (pir != null && pir.isNotEmpty()) {
                }
            }
        }
    }
}

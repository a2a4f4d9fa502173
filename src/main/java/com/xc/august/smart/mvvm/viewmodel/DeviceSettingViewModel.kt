/*
 * Backs a device settings screen: it holds the selected device, its parsed model config and
 * LiveData for privacy mode, flip, notice, tamper, low power and name, which the screen observes.
 * Each setting goes either to the local camera connection through Ipc (wrapped by the base class
 * helpers ipcUI, ipc and grpc) or to the server through RpcManager. Every server call passes a
 * TokenRefreshListener whose loadAgain re-runs the same method with the same arguments. The device
 * (and did for firmware and delete) must be set first, and getDeviceNotice must succeed before
 * setDeviceNotice does anything, because it reads noticeCache.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.AppManager
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.PermissionsGranted
import com.xc.august.smart.dialog.PermissionsGrantedDialog
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.bus.AlarmBus
import com.xc.august.smart.entries.bus.EditDeviceBus
import com.xc.august.smart.entries.bus.FirmwareBus
import com.xc.august.smart.entries.bus.HomeBus
import com.xc.august.smart.extension.permission
import com.xc.august.smart.mvvm.activity.BaseIPCActivity
import com.xc.august.smart.mvvm.activity.HotImageIpcActivity
import com.xc.august.smart.mvvm.activity.IPC2Activity
import com.xc.august.smart.mvvm.activity.IPC3Activity
import com.xc.august.smart.mvvm.activity.IpcBbqActivity
import com.xc.august.smart.mvvm.activity.LanBallIpcActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.IpcSub
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import common.time.Timeinfo
import common.time.Timetask
import iotpublic.TamperGet.QueryInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import userdevice.UserDeviceNoticeGet.Resp
import io.reactivex.Flowable

class DeviceSettingViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * Supplies the did for the notice, tamper and disconnect calls; assigning it also replaces
     * modeConfig, which isBle and checkFirmware read.
     */
    var device: DeviceAdvinfo? = null
        set(value) {
            // modeConfig is parsed before field is stored, so it always matches the device being assigned.
            // A null device or null modelConfig parses "{}" and gives a default ModeConfig rather
            // than null.
            modeConfig =
                Gson().fromJson(value?.modelConfig ?: "{}", ModeConfig::class.java)
            field = value
        }

    var modeConfig: ModeConfig? = null
    /**
     * Only checkFirmware and the delete request use this; the other calls take the did from
     * device.bi, so both must be filled for every call to target the same device.
     */
    var did: String? = null
    /**
     * Holds the same int sent to the device: 0 after switching privacy on, 1 after switching it
     * off; getDeviceNotice also fills it from the device.
     */
    val mSecret = MutableLiveData<Int>()
    val mFlip = MutableLiveData<Int>()
    val firmware = MutableLiveData<Boolean>()

    //推送
    val mNotice = MutableLiveData<Boolean>()
    val tamper = MutableLiveData<Boolean>()
    val lowPower = MutableLiveData<Boolean>()
    val name = MutableLiveData<String>()

    /**
     * Returning true is the opt-in that pairs with the Subscribe handlers for FirmwareBus and
     * EditDeviceBus below.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Last notice settings read from the server; setDeviceNotice returns at once while this is
     * null.
     */
    var noticeCache = MutableLiveData<Resp>()

    /**
     * 私密模式开关
     */
    fun secretSet(toggle: Boolean) {
        // The first lambda sends the command and the second runs on success, so mSecret changes
        // only after the device accepts it; toggle true sends 0 and stores 0.
        ipcUI({
            Ipc.INSTANCE.secretSet(0, if (!toggle) 1 else 0)
        }, {
            mSecret.value = if (toggle) 0 else 1
        }, {

        })
    }

    /**
     * block runs only when the user grants in the dialog; cancelling does nothing.
     */
    fun permissionsTipDialog(
        fm: FragmentManager,
        permissions: List<PermissionsGranted>,
        block: () -> Unit
    ) {
        PermissionsGrantedDialog(permissions).apply {
            setGranted {
                block.invoke()
            }
            setCancel {

            }
        }.show(fm, "PermissionsGrantedDialog")
    }

    /**
     * While this stays empty, each *Vis method returns the caller's default; once filled, the
     * permission check on the given code decides instead.
     */
    var cmds: List<Int> = ArrayList()
    val check = MutableLiveData<Int>()
    /**
     * The result comes through block, not LiveData: true when any returned firmware entry has
     * isUpdate == 1.
     */
    fun checkFirmware(block: (Boolean) -> Unit) {
        grpc({
            val size = ModeConfigUtil.getMultiRom(modeConfig)
            // Channel 0 is always checked, plus 1..size from the config; e.g. size 2 gives [0, 1,
            // 2], and size 0 gives just [0].
            var tempList = mutableListOf(0)
            if (size > 0) {
                for (key in 1..size) {
                    tempList.add(key)
                }
            }
            RpcManager.getInstance()
                .firmwareChanCheckByUser(
                    UserCache.INSTANCE.accessToken,
                    did,
                    tempList,
                    object : TokenRefreshListener() {
                        // Re-runs the whole check after the token refresh, rebuilding the channel
                        // list and reusing the same block.
                        override fun loadAgain() {
                            checkFirmware(block)
                        }
                    }
                )


        }, {
            block.invoke(it.firmwareList.any { firmware -> firmware.isUpdate == 1 })
        })

    }


    fun secretModeVis(oriVis: Boolean): Boolean = if (cmds.isNotEmpty()) {

        cmds.permission(2637)

    } else {
        oriVis
    }

    fun flipVis(oriVis: Boolean): Boolean = if (cmds.isNotEmpty()) {
        cmds.permission(2613)
    } else {
        oriVis
    }

    fun lowPowerVis(oriVis: Boolean): Boolean = if (cmds.isNotEmpty()) {
        cmds.permission(591)
    } else {
        oriVis
    }

    /**
     * 低功耗控制开关
     */
    fun lowPowerSet(toggle: Boolean) {
        // toggle is the current state and the device is set to the opposite: toggle true sends 0
        // and leaves lowPower false, which matches lowPowerGet mapping 1 to true.
        ipcUI({
            Ipc.INSTANCE.setlowpowerstate(0, if (!toggle) 1 else 0)
        }, {
            lowPower.value = !toggle
        }, {

        })
    }

    fun lowPowerGet() {
        ipc({
            Ipc.INSTANCE.getlowpowerstate(0)
        }, {
            lowPower.value = it == 1
        })
    }

    /**
     * True only when the first mconf entry with class_code "SMLK" has a conf with device_ble == 1;
     * a null modeConfig, no match or a null conf all give false.
     */
    fun isBle(): Boolean {
        val deviceModelList = modeConfig?.mconf?.filter {
            it.class_code == "SMLK"
        } ?: arrayListOf()
        if (deviceModelList.isNotEmpty()) {
            val config = deviceModelList[0]
            config.conf?.run {
                return device_ble == 1
            }
            return false
        } else {
            return false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFirmware(bus: FirmwareBus) {
        // A firmware update event closes this screen through mFinish.
        mFinish.value = Unit
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editDevice(bus: EditDeviceBus) {
        // The name LiveData is updated even when no device is set; only a present device is
        // rebuilt with the new name.
        name.value = bus.name
        if (device != null) {
            // Assigning through the setter parses modelConfig into modeConfig again.
            device = device?.run {
                toBuilder().setName(bus.name).build()
            }
        }
    }


    /**
     * reset is passed to the server unchanged.
     */
    fun deleteDevice(reset: Int) {
        grpc({
            RpcManager.getInstance()
                .deleteDevice(
                UserCache.INSTANCE.accessToken,
                did,
                reset,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        deleteDevice(reset)
                    }
                }
            )
        }, {
            // On success the IPC screens are closed, the connection is dropped, the home list is
            // told to refresh and this screen finishes, in that order.
            AppManager.closeSpecialActivityBySuper(BaseIPCActivity::class.java)
            AppManager.closeSpecialActivity(
                IPC2Activity::class.java,
                IpcBbqActivity::class.java,
                IPC3Activity::class.java,
                HotImageIpcActivity::class.java,
                LanBallIpcActivity::class.java
            )
            // Uses device.bi.did rather than did, so device must still be set here.
            ConnectPool.INSTANCE.disConnIpc(device?.bi?.did)
            EventBus.getDefault().post(HomeBus())
            mFinish.value = Unit
        })
    }

    fun getDeviceNotice() {
        // Without a device did nothing is requested and noticeCache stays null.
        val did = device?.bi?.did ?: return
        RpcManager.getInstance().userDeviceNoticeGet(
            UserCache.INSTANCE.accessToken,
            did,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getDeviceNotice()
                }
            },
            object : BaseSubscribe<Resp>(silent = true) {
                override fun onNext(t: Resp) {
                    // Cached before the device reads, so setDeviceNotice works even if the zip
                    // below fails.
                    noticeCache.value = t
                    super.onNext(t)
                    // Reads privacy and flip state of channel 0 together; the zip emits only when
                    // both reads have produced a value, and postValue is used because the combiner
                    // may run off the main thread.
                    Flowable.zip(
                        Ipc.INSTANCE.secretGetAsy(0),
                        Ipc.INSTANCE.flipGetAsy(0)
                    ) { secretInfo, flipInfo ->
                        mFlip.postValue(flipInfo)
                        mSecret.postValue(secretInfo)
                        Unit
                    }.subscribe(object : IpcSub<Unit>(mLoad) {
                        override fun next(t: Unit) {

                        }
                    })
                }
            })
    }

    fun setDeviceNotice(toggle: Boolean) {
        if (noticeCache.value == null) {
            return
        }
        // alert is 2 for on and 1 for off; event ids and push frequency are resent from the cache
        // so only the alert changes, and tt is the default all-day task from getTT.
        RpcManager.getInstance().userDeviceNoticeSet(
            UserCache.INSTANCE.accessToken,
            did = device?.bi?.did,
            relation = null,
            alert = if (toggle) {
                2
            } else {
                1
            },
            eventIds = noticeCache.value!!.eventIdsList,
            pushFreq = noticeCache.value!!.pushFreq,
            tt = getTT(),
            tokenRefreshListener = object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    setDeviceNotice(toggle)
                }
            },
            subscribe = object : BaseSubscribe<userdevice.UserDeviceNoticeSet.Resp>(loading = mLoad) {
                override fun onNext(t: userdevice.UserDeviceNoticeSet.Resp) {
                    super.onNext(t)
                    // Rebuilt from a default instance, so only tt, alert, event ids and push
                    // frequency are carried into the new cache object.
                    noticeCache.value = Resp.getDefaultInstance().toBuilder()
                        .setTt(noticeCache.value!!.tt)
                        .setAlert(if (toggle) 2 else 1)
                        .clearEventIds()
                        .addAllEventIds(noticeCache.value!!.eventIdsList)
                        .setPushFreq(noticeCache.value!!.pushFreq)
                        .build()
                    // Other screens showing alarm state are told to refresh.
                    EventBus.getDefault().post(AlarmBus())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    /**
     * Every weekday 0–6, no specific days, and one window from 0 to 86399 seconds (23·3600 + 59·60
     * + 59), the last second of the day.
     */
    private fun newTaskInstance(): Timetask {
        val timetask = Timetask.getDefaultInstance().toBuilder()
        timetask.addAllDays(arrayListOf())
        timetask.addAllWeekDay(mutableListOf(0, 1, 2, 3, 4, 5, 6))
        timetask.addAllTime(
            mutableListOf(
                Timeinfo.getDefaultInstance().toBuilder().setStartSec(0)
                    .setEndSec(23 * 60 * 60 + 59 * 60 + 59).build()
            )
        )
        return timetask.build()
    }

    /**
     * Starts from the same all-day defaults and replaces each part only where the XCTimeTask value
     * is non-null; enable is always copied.
     */
    private fun newTaskInstance(timetask: XCTimeTask): Timetask {
        val timetaskBuilder = Timetask.getDefaultInstance().toBuilder()
        timetaskBuilder.addAllDays(arrayListOf())
        timetaskBuilder.addAllWeekDay(arrayOf(0, 1, 2, 3, 4, 5, 6).toMutableList())
        //默认0:00-23:59:59
        timetaskBuilder.addAllTime(
            mutableListOf(
                Timeinfo.getDefaultInstance().toBuilder().setStartSec(0)
                    .setEndSec(23 * 60 * 60 + 59 * 60 + 59).build()
            )
        )
        val days = timetask.days
        if (days != null) {
            // Appended to the empty default, so the result holds exactly the given days.
            timetaskBuilder.addAllDays(ArrayList(days.toList()))
        }
        val weekDays = timetask.week_day
        if (weekDays != null) {
            // Cleared first so the given weekdays replace the default 0–6 instead of being added
            // to it; e.g. [1, 5] gives exactly [1, 5].
            timetaskBuilder.clearWeekDay()
            timetaskBuilder.addAllWeekDay(ArrayList(weekDays.toList()))
        }
        val time = timetask.time
        if (time != null) {
            val info = time.map { timeinfo ->
                Timeinfo.getDefaultInstance().toBuilder().setStartSec(timeinfo.start_sec)
                    .setEndSec(timeinfo.end_sec)
                    .build()
            }
            // Cleared for the same reason, so the default full-day window is dropped when times
            // are given.
            timetaskBuilder.clearTime()
            timetaskBuilder.addAllTime(ArrayList(info))
        }
        timetaskBuilder.enable = timetask.enable
        return timetaskBuilder.build()
    }

    fun setNewData(timetask: XCTimeTask) {
    }


    fun disEnableTime(toggle: Boolean, position: Int) {
    }

    fun deleteTime(position: Int) {
    }

    /**
     * 默认全天定时
     */
    private fun getTT(): Timetask {
        return newTaskInstance()
    }

    /**
     * 获取布放状态
     */
    fun getTamper_2() {
        // Queries tamper state for this one device.
        RpcManager.getInstance().tamperGet(
            UserCache.INSTANCE.accessToken,
            mutableListOf(QueryInfo.newBuilder().setDid(device?.bi?.did).build()),
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getTamper_2()
                }
            },
            object : BaseSubscribe<iotpublic.TamperGet.Resp>() {
                override fun onNext(t: iotpublic.TamperGet.Resp) {
                    super.onNext(t)
                    // true when the first state equals 1; an empty list leaves tamper unchanged.
                    if (t.statesList.isNotEmpty()) {
                        tamper.value = t.statesList[0].state == 1
                    }
                }
            })
    }



    /**
     * [toggle] 当前状态, 设置为相反状态
     */
    fun setTamper(toggle: Boolean) {
        // toggle true sends 0 and stores false, the opposite of the current state, matching
        // getTamper_2 mapping 1 to true.
        RpcManager.getInstance().tamperSet(
            UserCache.INSTANCE.accessToken,
            device?.bi?.did,
            "",
            if (toggle) 0 else 1,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    setTamper(toggle)
                }
            },
            object : BaseSubscribe<iotpublic.TamperSet.Resp>(loading = mLoad) {
                override fun onNext(t: iotpublic.TamperSet.Resp) {
                    super.onNext(t)
                    tamper.value = !toggle
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

}

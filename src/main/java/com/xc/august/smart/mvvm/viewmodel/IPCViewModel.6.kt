package com.xc.august.smart.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.xc.august.ipc.bean.XCPtzInfo
import com.xc.august.smart.R
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.PspItem
import com.xc.august.smart.entries.bus.EditDeviceBus
import com.xc.august.smart.entries.bus.FirmwareBus
import com.xc.august.smart.entries.bus.FlipBus
import com.xc.august.smart.entries.bus.ServiceReceiveBus
import com.xc.august.smart.entries.bus.WifiConnBus
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.adapter.PspListAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ErrorCode
import com.xc.august.smart.utils.VideoTalk
import common.device.DeviceAdvinfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IPCViewModel : MiddleViewModel() {

    private var did: String? = null
    var device: DeviceAdvinfo? = null
    private var config: ModeConfig? = null
    internal var talk: VideoTalk? = null
    private var overturns: List<VideoConfig>? = null

    private var success = MutableLiveData<VideoState>()
    private var mTitle = MutableLiveData<String>()
    private val _gift = MutableLiveData<ServiceState>()
    val mPspAdapter = MutableLiveData<PspListAdapter>()

    fun videoTalkHandle(stop: Boolean) {
        // Without speaker support this does nothing, even when a recording is running.
        if (!isSpeaker()) return
        // A second call while recording stops the talk instead of starting another.
        if (talk?.isRecording == true) {
            stopRecordAudio()
            return
        }
        //远程-双向模式
        if (config?.mconf?.get(0)?.conf?.audio == 2) {
            initVideoTalk(stop)
        } else {
            ipc(videoTalkHandleBlock(),
                {
                    audio.value = AudioNet(false, true)
                    hasAudio = false
                    // The stop argument is ignored here; the talk is always started with false.
                    initVideoTalk(false)
                },
                {
                    audio.value = AudioNet(false, false)
                }
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCover(bus: WifiConnBus) {
        // Dropping the cached device and showing LOAD before reconnecting keeps stale device data
        // from showing during the reconnect.
        device = null
        success.value = VideoState.LOAD
        sdkConnect()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGift(bus: ServiceReceiveBus) {
        // Events for other devices are ignored.
        if (bus.did == did) {
            _gift.value = ServiceState.None
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editDevice(bus: EditDeviceBus) {
        mTitle.value = bus.name
        // The title always changes, but the device is only replaced if it is already loaded. The
        // replacement is a builder-made object with the new name.
        device?.let {
            device = it.toBuilder().setName(bus.name).build()
        }
    }

    fun doorUser(pwd: String, did: String) {
        ipc(doorUserBlock(pwd, did),
            {
                // Only SMLK entries count; with none, no page is opened. Lengths default to 6 and
                // 12 when the conf leaves them unset.
                val list = config?.mconf?.filter {
                    it.class_code == "SMLK"
                }?.toList() ?: ArrayList()
                if (list.isEmpty()) return@ipc
                FlutterPageRouter.sharedInstance()
                    .pushToDoorLockUserPageVer2(
                        AppManager.currentActivity,
                        device?.bi?.did ?: "",
                        device?.bi?.timeZone ?: "",
                        list.first().conf?.min_len ?: 6,
                        list.first().conf?.max_len ?: 12
                    )
            })
    }

    fun openDoor(pwd: String, did: String? = this.did) {
        grpc(openDoorBlock(pwd, did),
            {
                if (it.pintList.size >= 4) {
                    // Index 3 holds the result: 100 is success, 101 is failure with its error code
                    // at index 4. Any other value shows nothing.
                    when (it.pintList[3].toInt()) {
                        100 -> {
                            // A tip dialog needs a current activity; without one the success text
                            // falls back to a toast.
                            AppManager.curAppCompatActivity?.let {
                                it.showTipDialog(
                                    mApplication.string(R.string.open_door_success)
                                )
                            }
                                ?: mApplication.showToast(
                                    mApplication.string(R.string.open_door_success)
                                )
                        }
                        101 -> openFail(
                            ErrorCode.getMsgStrByErrorCode(
                                it.pintList[4].toInt(),
                                mApplication
                            )
                        )
                    }
                } else {
                    openFail()
                }
            })
    }

    fun openDoor(did: String? = this.did) {
        grpc(openDoorByDidBlock(did),
            {
                if (it.pintList.size >= 4) {
                    // Same result layout as the password variant: index 3 is the result and index
                    // 4 the error code on 101.
                    when (it.pintList[3].toInt()) {
                        100 -> {
                            AppManager.curAppCompatActivity?.let {
                                it.showTipDialog(
                                    mApplication.string(R.string.open_door_success)
                                )
                            }
                                ?: mApplication.showToast(
                                    mApplication.string(R.string.open_door_success)
                                )
                        }
                        101 -> openFail(
                            ErrorCode.getMsgStrByErrorCode(
                                it.pintList[4].toInt(),
                                mApplication
                            )
                        )
                    }
                } else {
                    openFail()
                }
            })
    }

    fun isMic(): Boolean {
        // Only the first mconf entry is read; a null config or conf gives false.
        return config?.mconf?.get(0)?.conf?.mic == 1
    }


    fun isSpeaker(): Boolean {
        return config?.mconf?.get(0)?.conf?.speaker == 1
    }

    fun ptz(cmd: Int, para1: Int = 0, para2: Int = 0) {
        "ptz $cmd".logE()
        val open = XCPtzInfo(cmd, para1, para2)
        ipc(ptzBlock(open), ptzSuccess(), ptzFailure())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFirmware(bus: FirmwareBus) {
        mFinish.value = Unit
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFlip(flipBus: FlipBus) {
        overturns?.forEach {
            // Exactly the entries whose code matches the event are checked; all others are
            // cleared.
            it.checked = it.code == flipBus.flip
        }
    }

    fun defaultPspList() {
        // Built once with a single pspId -1 placeholder, so later calls keep the current list.
        if (mPspAdapter.value == null) {
            mPspAdapter.value =
                PspListAdapter(
                    mutableListOf(PspItem("", -1, false, 2)),
                    1,
                    did ?: ""
                )
        }
    }

    fun requestPspList() {
        ipc(requestPspListBlock(),
            {
                mPspAdapter.value?.setNewDataAndTotal(it, it.size)
            })
    }

    fun pspAdd(name: String, isDef: Boolean, pspId: Int) {
        ipcUI(pspAddBlock(name, isDef, pspId, did),
            {
                // pspId -1 marks failure. New items go just before the last row, so the trailing
                // item stays last; with 3 rows the insert lands at index 2.
                if (it.pspId == -1) mApplication.showToast("添加失败")
                else mPspAdapter.value?.addData(mPspAdapter.value!!.data.size - 1, it)
            })
    }

    fun pspUpdate(name: String, isDef: Boolean, pspId: Int, pos: Int) {
        ipcUI(pspUpdateBlock(name, isDef, pspId),
            {
                mPspAdapter.value?.setData(pos, it)
            })
    }

    fun pspCall(pspId: Int) {
        ipc(pspCallBlock(pspId),
            pspCallHandler())
    }


    fun pspDel(pspId: Int, pos: Int) {
        ipcUI(pspDelBlock(pspId, did),
            {
                mPspAdapter.value?.remove(pos)
            })
    }

    fun setPspDefault(pspId: Int, name: String, pos: Int) {
        ipcUI(setPspDefaultBlock(name, pspId, did, pos),
            {
                mPspAdapter.value?.notifyDataSetChanged()
            })
    }


    fun secretSet() {
        // This toggles privacy: PRIVATE sends 0, and any other state, including LOAD, sends 1.
        val bol = if (success.value == VideoState.PRIVATE) 0 else 1
        ipc(secretSetBlock(bol),
            secretSetHandler(bol, success),
            secretSetFailure())
    }

}

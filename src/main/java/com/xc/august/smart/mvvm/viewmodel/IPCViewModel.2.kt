package com.xc.august.smart.mvvm.viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import com.xc.august.smart.mvvm.adapter.PspListAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.Mp4Record
import common.device.DeviceAdvinfo
import kotlinx.coroutines.Job

class IPCViewModel : MiddleViewModel() {

    var lastAudio = false
    private var resume = false
    var zoom by mutableStateOf(0)
    var doorbellCloseJob: Job? = null
    val disconnect = MutableLiveData<Unit>()

    val mp4Record = Mp4Record(mApplication as Context)

    fun describe(iPCDetail: IPCDeviceDetail?) {
        DeviceManager.device.describe(iPCDetail?.deviceId, 8, emptyList())
    }

    fun describe() {
        DeviceManager.device.describe(device?.device_id, 8, emptyList())
    }

    var needPause = true
    val mPspAdapter = MutableLiveData<PspListAdapter>()

    private fun restore() {
        if (Repository.getIsChange() && resume) {
            if (_cmds?.contains(CMD_IPC_MONITOR_VIDEO) != false) {
                MediaOnAction.set(true)
            }
            if (_cmds?.contains(CMD_IPC_MONITOR_TALKBACK) != false) {
                TalkBackAction.set(true)
            }
        }
    }

    fun writeIPCStorageFlag(deviceId: String?, flag: Int) {
        // A null id sends no write.
        if (deviceId != null) {
            DeviceManager.device.writeIPCStorageFlag(deviceId, flag) { rsp ->

            }
        }

    }

    fun enableM(context: Context) {
        // postValue lets the callback fire from any thread; observers receive Unit.
        DeviceManager.device.enableM(context) {
            disconnect.postValue(Unit)
        }
    }
    /**
     * 门铃长按说话状态
     * true开始说话
     * false结束说话
     */
    val doorBellLongClickStateLiveData = MutableLiveData<Boolean>()

    var sd = false
    var talkBackPermissionB = true
    var audioPermissionB = true
    var controlPermissionB = true
    fun permissionCheckB(): Boolean {
        talkBackPermissionB = talkBackPermissionCheck()
        audioPermissionB = audioPermissionCheck()
        controlPermissionB = controlPermissionCheck()
        // Returns true if any one of the three checks passes; each result is also cached for later
        // calls such as controlPermission.
        return talkBackPermissionB || audioPermissionB || controlPermissionB
    }
    private var _cmds: List<Int>? = null
    /**
     * An unset list reads as empty here.
     */
    val cmds: List<Int> get() = _cmds ?: ArrayList()
    private var own = true
    private var device: DeviceAdvinfo? = null
    val r = Runnable {
        // Does nothing while paused, so a delayed post after onPause queues no speed request.
        if (resume) {
            CMD_GET_PLATFORM_SPEED.pckData()
            // The request is marked as requesting before it is queued.
            CMD_GET_PLATFORM_SPEED.state = Request.STATE_REQ_REQUESTING
            CMD_GET_PLATFORM_SPEED.pushQuene(device?.device_id, device?.identifier_id)
        }
    }
    // Owners always pass; shared users need both ACL entries 3 and 4.
    fun sdPermission(): Boolean {
        return own || (device?.shareAclsList?.containsAll(mutableListOf(3, 4)) == true)
    }

    // Owners always pass; shared users need both ACL entries 5 and 6.
    fun cloudPermission(): Boolean {
        return own || (device?.shareAclsList?.containsAll(mutableListOf(5, 6)) == true)
    }

    fun controlPermission(): Boolean {
        // Needs the cached control check from permissionCheckB (true until that first runs) plus
        // ownership or ACL entry 7.
        return controlPermissionB && (own || (device?.shareAclsList?.contains(7) == true))
    }

    fun setOwn(own: Boolean) {
        this.own = own
    }

    fun setList(_cmds: List<Int>?) {
        this._cmds = _cmds
    }

    fun setDevice(device: DeviceAdvinfo) {
        this.device = device
    }

    fun onPause() {
        resume = false
    }

    fun onResume() {
        resume = true
    }
}

/*
 * Starts an unlock check through RpcManager with a listener, looks up the device's Bluetooth name
 * from its stored config, then connects and opens the door, giving up if that takes too long.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.utils.BleWriteState
import kotlinx.coroutines.withTimeout

suspend fun IPCViewModel.openDoorBleAction(pwd: String): BleWriteState? {
    RpcManager.getInstance().unlockCheck(
        UserCache.INSTANCE.accessToken,
        2,
        Encrypt.getStringMD5(Encrypt.getStringMD5(pwd) + UserCache.INSTANCE.userId),
        OpenDoorBleUnlockCheckRefreshListener(this, pwd, mApplication)
    )
    val bleName =
        IpcConfigHelper.INSTANCE.getWifiConfV2(did ?: "")?.first ?: ""
    // withTimeout cancels the connect after 8000 ms and throws TimeoutCancellationException.
    return withTimeout(8000) {
        connectAndOpenDoorBle(bleName)
    }
}

/*
 * Backs a device settings screen: it deletes the current device through RpcManager and keeps the
 * name and time-zone LiveData in step with EventBus events. deleteDevice sends the UserCache
 * access token and the did of device, and on success closes IPC screens, drops the connection,
 * notifies home via HomeBus and signals mFinish. Both subscribers run on the main thread, so they
 * set LiveData values directly.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.AppManager
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.CountryCode
import com.xc.august.smart.entries.bus.EditDeviceBus
import com.xc.august.smart.entries.bus.HomeBus
import com.xc.august.smart.mvvm.activity.BaseIPCActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import kotlin.Unit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import userdevice.DeleteDevice.Resp

class LampAndSwitchSettingViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * While this is null, deleteDevice sends a null did and editDevice leaves it null but still
     * updates name.
     */
    var device: DeviceAdvinfo? = null
    var own = false

    override fun useEventBus(): Boolean {
        return true
    }

    val name = MutableLiveData<String>()
    val timeZone = MutableLiveData<String>()


    fun deleteDevice() {
        RpcManager.getInstance().deleteDevice(
            UserCache.INSTANCE.accessToken,
            device?.bi?.did,
            0,
            object : TokenRefreshListener(mApplication) {
                // Retries the whole request, and each retry reads the access token from UserCache
                // again.
                override fun loadAgain() {
                    deleteDevice()
                }
            },
            object : BaseSubscribe<Resp>(mLoad) {
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    AppManager.closeSpecialActivityBySuper(BaseIPCActivity::class.java)
                    ConnectPool.INSTANCE.disConnIpc(device?.bi?.did)
                    EventBus.getDefault().post(HomeBus())
                    mFinish.value = Unit
                }
            }
        )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editDevice(bus: EditDeviceBus) {
        name.value = bus.name
        // The device object is not changed in place; a new copy carrying the new name replaces it
        // through its builder.
        device = device?.toBuilder()
            ?.setName(bus.name)
            ?.build()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTimeZone(time: CountryCode) {
        // Joins the code and the name with a slash, so countryCode "A" and countryName "B" show as
        // "A/B".
        timeZone.value = "${time.countryCode}/${time.countryName}"
    }
}

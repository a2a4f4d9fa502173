/*
 * Holds one shared device's id and info, removes the share for the current user, and checks
 * whether any of the device's firmware channels has an update. Setting device also rebuilds
 * modeConfig, which checkFirmware reads to learn how many extra channels exist. deleteDevice and
 * checkFirmware both re-run themselves through TokenRefreshListener.loadAgain when the token must
 * be refreshed.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.AppManager
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.bus.HomeBus
import com.xc.august.smart.mvvm.activity.BaseIPCActivity
import com.xc.august.smart.mvvm.activity.IPC2Activity
import com.xc.august.smart.mvvm.activity.IPC3Activity
import com.xc.august.smart.mvvm.activity.IpcBbqActivity
import com.xc.august.smart.mvvm.activity.LanBallIpcActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import org.greenrobot.eventbus.EventBus
import userdevice.DeleteShare.Resp

class DeviceSettingShareViewModel(application: Application):MiddleViewModel(application) {

    var did:String? = null
    var device:DeviceAdvinfo? = null
        set(value){
            // A null device or null modelConfig parses "{}", so modeConfig becomes a default ModeConfig
            // rather than null.
            modeConfig = Gson().fromJson(value?.modelConfig?:"{}",ModeConfig::class.java)
            field = value
        }
    var modeConfig : ModeConfig?=null
    val firmware = MutableLiveData<Boolean>()

    fun deleteDevice(){
        // Sends did with an empty third argument; a token refresh calls deleteDevice again from
        // the start.
        RpcManager.getInstance().deleteShare(UserCache.INSTANCE.accessToken,did,"",object :TokenRefreshListener(mApplication){
            override fun loadAgain() {
                deleteDevice()
            }
        },object :BaseSubscribe<Resp>(mLoad){
            override fun onNext(t: Resp) {
                super.onNext(t)
                //关闭对应界面
                AppManager.closeSpecialActivityBySuper(BaseIPCActivity::class.java)
                AppManager.closeSpecialActivity(IPC2Activity::class.java,IpcBbqActivity::class.java,IPC3Activity::class.java,LanBallIpcActivity::class.java)
                // The connection is keyed by device.bi.did, not by the did field, so device must
                // be set for this step to find it.
                ConnectPool.INSTANCE.disConnIpc(device?.bi?.did)
                EventBus.getDefault().post(HomeBus())
                mFinish.value = Unit
            }
        })
    }

    fun checkFirmware(block:(version:Boolean)->Unit){
        grpc({
            val mMax = ModeConfigUtil.getMultiRom(modeConfig)
            // Channel 0 is always queried, then 1 through mMax. For example, mMax 3 gives [0, 1,
            // 2, 3], while mMax 0 or below gives just [0].
            val channels = mutableListOf(0)
            if(mMax>0){
                for(index in 1..mMax){
                    channels.add(index)
                }
            }

            RpcManager.getInstance().firmwareChanCheckByUser(UserCache.INSTANCE.accessToken,did,channels,object :TokenRefreshListener(){
                override fun loadAgain() {
                    checkFirmware(block)
                }
            })
        },{
            // Reports true when at least one returned firmware entry has isUpdate equal to 1; an
            // empty list reports false.
            block(it.firmwareList.run { if(isNotEmpty()){any { a-> a.isUpdate == 1 } }else { false }})
        })
    }

}

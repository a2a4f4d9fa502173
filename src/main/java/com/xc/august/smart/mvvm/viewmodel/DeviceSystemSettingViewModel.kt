/*
 * Reads and changes a camera's system settings over Ipc on channel 0 and hands the results to the
 * screen through LiveData. Because useEventBus returns true, it also receives time zone picks and
 * Wi-Fi changes from EventBus. Calls run in the first ipcUI block, and that block's result reaches
 * the second block as it.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.util.logE
import com.google.gson.Gson
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCConfigInfo
import com.xc.august.smart.R
import com.xc.august.smart.entries.CountryCode
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.bus.WifiConnBus
import com.xc.august.smart.extension.permission
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import common.device.DeviceAdvinfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceSystemSettingViewModel(application: Application):MiddleViewModel(application) {

    var device:DeviceAdvinfo? = null
        set(value){
            modeConfig = Gson().fromJson(value?.modelConfig?:"{}",ModeConfig::class.java)
            field = value
        }
    var modeConfig : ModeConfig?=null
    val led = MutableLiveData<Int>()
    val config = MutableLiveData<XCConfigInfo>()
    val timeZone = MutableLiveData<String>()
    val mPir = MutableLiveData<String>()
    /**
     * When empty, customVis leaves every visibility as passed in.
     */
    var cmds: MutableList<Int> = ArrayList()

    fun configGet(){
        ipcUI({
            val retConfigInfo = Ipc.INSTANCE.configGet(0)
            // Time zone comes from a separate call and is posted as an empty string when the
            // device returns none.
            val timeGet = Ipc.INSTANCE.timeGet(0)
            config.postValue(retConfigInfo)
            timeZone.postValue(timeGet.timeZone?:"")
        },{})
    }

    fun ledSet(toggle:Boolean){
        ipcUI({
            // The LED is sent 2 for on and 1 for off; led takes the same value only after the
            // call's result block runs.
            Ipc.INSTANCE.ledSet(0,if(toggle) 2 else 1)
        },{
            led.value = if(toggle) 2 else 1
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTimeZone(time:CountryCode){
        // Shows the pick as code/name, for example code X and name Y give "X/Y".
        timeZone.value = time.countryCode+"/"+time.countryName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTimeZone(wifi:WifiConnBus){
        // A Wi-Fi change reloads config and time zone.
        configGet()
    }

    fun initPir(){
        val pir = ModeConfigUtil.getPir(device?.modelConfig)
        // Devices whose model config yields no pir setting get no request, and mPir stays unset.
        pir?:return
        ipcUI({
            Ipc.INSTANCE.pirGet(0)
        },{
            // Only the first pir's level is shown; an empty list leaves mPir unchanged.
            if(it.pirs.isNotEmpty()){
                val level = it.pirs[0].level
                // With ranging 1 the level is a distance shown with a unit string, so level 5
                // reads as 5 followed by that unit; otherwise 1, 2 and 3 map to low, middle and
                // high, and any other level shows as shut down.
                if(pir.ranging == 1){
                    mPir.value = level.toString()+mApplication.string(R.string.m)
                }else{
                    mPir.value = when(level){
                        1->mApplication.string(R.string.low)
                        2->mApplication.string(R.string.middle)
                        3->mApplication.string(R.string.high)
                        else->mApplication.string(R.string.shut_down)
                    }
                }
            }
        })
    }

    fun customVis(oriVis:Boolean,cmd:Int):Boolean{
        var retVis = oriVis
        if(cmds.isNotEmpty()){
            "cmd is $cmd".logE()
            // Once cmds holds anything, cmds.permission(cmd) alone decides the result and oriVis
            // is ignored.
            retVis = cmds.permission(cmd)
        }
        return retVis
    }

    override fun useEventBus(): Boolean {
        return true
    }
}

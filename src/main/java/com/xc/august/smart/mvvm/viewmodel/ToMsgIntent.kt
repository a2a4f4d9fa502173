/*
 * Chooses which activity opens for a device's messages and returns an Intent bound to the view
 * model's application. Spec 17 devices are connected through ConnectPool and routed by storage
 * status. Other devices are routed by the first cloud service config returned for them. A failed
 * connect, an empty service list or any unmatched value falls back to AlertMessageActivity.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.content.Intent

import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.mvvm.activity.AlertMessage2Activity
import com.xc.august.smart.mvvm.activity.AlertMessageActivity
import com.xc.august.smart.mvvm.activity.CloudPlaybackActivity
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil

suspend fun toMsgIntent(
    config: ModeConfig,
    did: String,
    model: HomeViewModel,
    name: String,
): Intent {
    return if (ModeConfigUtil.getSpec(config) == 17) {
        val connect = ConnectPool.INSTANCE.connect(did, null, false)
        if (connect) {
            //连接上，判断sd卡状态
            val status = ConnectPool.INSTANCE.getIpc(did)!!.storageInfo(0).status
            if (status == 0 || status == 10) {
                Intent(model.mApplication, AlertMessage2Activity::class.java)
            } else {
                //sd卡状况不正常，告警推送
                Intent(model.mApplication, AlertMessageActivity::class.java)
            }
        } else {
            // 无法连接，跳转到告警推送
            Intent(model.mApplication, AlertMessageActivity::class.java)
        }
    } else {
        // A blocking RPC for this one device, whose listener gets the same model, id, name and
        // config.
        val csCfgByUser = RpcManager.getInstance().getCSCfgByUser(
            UserCache.INSTANCE.accessToken, mutableListOf(
                did
            )
            , ToMsgRespListener(model, did, name, config)
        )
        if (csCfgByUser.servicesList.isEmpty()) {
            //               告警推送
            Intent(
                model.mApplication,
                AlertMessageActivity::class.java
            )
        } else {
            // Only the first service decides; any other type, or a second entry of type 200, is
            // ignored.
            if (csCfgByUser.servicesList[0].serviceType == 200) {
                //回放
                Intent(
                    model.mApplication, CloudPlaybackActivity::class.java
                )
            } else {
                //               告警推送
                Intent(
                    model.mApplication,
                    AlertMessageActivity::class.java
                )
            }
        }
    }
}

package com.xc.august.launch

import android.app.Application
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xc.august.pay.Pay

/**
 * Start-up registrations of outside services.
 */
object AppLaunch {
    /** Registers the app with WeChat under Pay.wxID, which MyApp sets first. */
    fun registerWechat(app: Application) {
        WXAPIFactory.createWXAPI(app, Pay.wxID, true).registerApp(Pay.wxID)
    }
}

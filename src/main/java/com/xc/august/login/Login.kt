/*
 * Starts third-party sign-in: an Alipay OAuth request whose auth code goes to a callback, and a
 * WeChat authorization request sent through the WeChat SDK using the app ID held in Pay.
 */
package com.xc.august.login

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.alipay.sdk.app.OpenAuthTask
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xc.august.pay.Pay

object Login {
    fun loginByAli(a: AppCompatActivity, callback: (String) -> Unit) {
        val params: MutableMap<String, String> = HashMap()
        val infoStr =
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_base&state=init"
        params["url"] = infoStr
        OpenAuthTask(a).execute(
            "xc_ali_login",
            OpenAuthTask.BizType.AccountAuth,
            params,
            { _, _, bundle ->
                val s = bundle?.get("auth_code") as String?
                if (s != null) {
                    callback(s)
                }
            },
            true
        )
    }

    fun authWeChat(context: Context) {
        // Pay.wxID must already be set before this call; it is empty by default.
        val api = WXAPIFactory.createWXAPI(context, Pay.wxID, true)
        api.registerApp(Pay.wxID)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "none"
        api.sendReq(req)
    }
}

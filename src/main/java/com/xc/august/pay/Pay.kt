/*
 * Runs payments through the Alipay and WeChat SDKs. wxID is shared with Login and must be set
 * before any WeChat call.
 */
package com.xc.august.pay

import android.app.Activity
import android.content.Context
import android.util.Log

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xc.august.WeChatPayJson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Pay {
    var wxID : String = ""
    suspend fun payByAli(a: Activity, tradeInfo: String, succ: (Boolean) -> Unit) {
        // payV2 blocks, so it runs on the IO dispatcher; the callback then runs back on the
        // caller's context.
        val state = withContext(Dispatchers.IO) {
            val aliPay = PayTask(a)
            aliPay.payV2(tradeInfo, true)["resultStatus"]
        }
        // Only a resultStatus of exactly "9000" reports true; any other value, including a missing
        // one, reports false.
        if (state == "9000") {
            succ(true)
        } else {
            succ(false)
        }
    }

    fun payByWeChat(context: Context, bean: WeChatPayJson, orderId: String, price: Float? = 0.0f, uint: String? = "null") {
        val api = WXAPIFactory.createWXAPI(context, wxID, true)
        api.registerApp(wxID)
        val req = PayReq()
        req.appId = bean.app_id
        req.partnerId = bean.partner_id
        req.prepayId = bean.prepay_id
        req.packageValue = bean.package_
        req.nonceStr = bean.nonce_str
        req.timeStamp = bean.timestamp
        req.sign = bean.sign
        // 附带参数：orderId###price###uint
        req.extData = orderId + "###" + price + "###" + uint
        Log.e("msg", req.extData)
        api.sendReq(req)
    }
}

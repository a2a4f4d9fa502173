/*
 * Redeems a top-up card by number and password through RpcManager and turns the response's errCode
 * into a toast. On code 0 it shows the credited amount, posts WalletBus and closes TopUpActivity.
 * Codes 1 to 4 each show their own message, and any other code shows nothing. The subscriber is
 * handed mLoad. A token refresh repeats the request with the same number and password.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.WalletBus
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.TopUpActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

import org.greenrobot.eventbus.EventBus

import wallet.TopUpCardUse.Resp

class TopUpCardViewModel(application: Application) : MiddleViewModel(application) {

    fun topUpByCard(number: String, pwd: String) {
        val t = object : BaseSubscribe<Resp>(mLoad) {
            override fun onNext(t: Resp) {
                super.onNext(t)
                t.run {
                    // Only codes 0 to 4 are handled, and an unlisted code produces no toast at
                    // all.
                    when (errCode) {
                        0 -> {
                            // The toast is the top_up_money text followed by the formatted amount,
                            // for example the label then "$25.0".
                            mApplication.showToast("${mApplication.string(R.string.top_up_money)}${getMoney(unit, money)}")
                            EventBus.getDefault().post(WalletBus())
                            AppManager.closeSpecialActivity(TopUpActivity::class.java)
                        }
                        1 -> {//卡号不存在
                            mApplication.showToast(mApplication.string(R.string.top_up_not_exist))
                        }
                        2 -> {//卡已过期
                            mApplication.showToast(mApplication.string(R.string.top_up_expired))
                        }
                        3 -> {//卡未到激活时间
                            mApplication.showToast(mApplication.string(R.string.top_up_date))
                        }
                        4 -> {//卡已使用
                            mApplication.showToast(mApplication.string(R.string.top_up_used))
                        }
                    }
                }
            }
        }
        RpcManager.getInstance().topUpCardUst(UserCache.INSTANCE.accessToken, number, pwd, object :
            TokenRefreshListener(mApplication) {
            override fun loadAgain() {
                topUpByCard(number, pwd)
            }
        }, t)
    }

    /**
     * Only the exact unit "USD" gets a dollar sign. Any other unit, such as "CNY", gets "¥". For
     * example, money 25.0 in USD gives "$25.0" and in CNY gives "¥25.0".
     */
    private fun getMoney(unit: String, money: Double): String {
        return if (unit == "USD") "$$money" else "¥$money"
    }

}

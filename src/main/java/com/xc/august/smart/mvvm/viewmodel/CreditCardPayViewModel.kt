/*
 * Takes card details for an order, checks them locally, turns them into a Stripe card token and
 * submits that token to the payment RPC. price, uint, orderId and sub must be set before pay is
 * called, since payOrder reads them, and orderId and uint are lateinit and throw if unset. A
 * successful payment posts an event carrying the order id, price and unit, then signals mFinish.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.WeChatType
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.stripe.isValidCardNumber
import com.xc.august.smart.stripe.validateCVC
import com.xc.august.smart.stripe.validateExpiryDate
import com.xc.august.smart.utils.TokenRefreshListener

import org.greenrobot.eventbus.EventBus

import pay.Payment.Req
import pay.Payment.Resp

class CreditCardPayViewModel(application: Application) : MiddleViewModel(application) {

    var price = 0f

    lateinit var uint: String

    lateinit var orderId: String

    var sub = 2


    fun pay(number: String, month: String, year: String, cvc: String) {

        // An empty month or year is passed on as -1
        val expMonth = if (month.isEmpty()) -1 else month.toInt()
        val expYear = if (year.isEmpty()) -1 else year.toInt()

        val params = CardParams(
                number,
                expMonth,
                expYear,
                cvc)

        // Checks run in order and stop at the first failure with a toast; the number and CVC
        // checks share the same message.
        if (!isValidCardNumber(number)) {
            showToast(mApplication, mApplication.string(R.string.wallet_2_2_credit_card_error1))
            return
        }

        if (!params.validateCVC(cvc)) {
            showToast(mApplication, mApplication.string(R.string.wallet_2_2_credit_card_error1))
            return
        }

        if (!validateExpiryDate(expMonth, expYear)){
            showToast(mApplication, mApplication.string(R.string.wallet_2_2_credit_card_error3))
            return
        }

        val stripe = Stripe(mApplication, "YOUR_STRIPE_PUBLISHABLE_KEY")

        // Loading is set only after local validation passes, so rejected input never enters the
        // loading state.
        mLoad.value = LoadState.LOADING

        stripe.createCardToken(params, callback = object : ApiResultCallback<Token> {
            // Tokenization failure marks the load as failed; on success the token id becomes the
            // pay info sent to the server.
            override fun onError(e: Exception) {
                mLoad.value = LoadState.FAIL
                showToast(mApplication, mApplication.string(R.string.wallet_2_2_credit_card_error2))
            }
            override fun onSuccess(result: Token) { payOrder(result.id)}
        })
    }

    private fun payOrder(id: String) {
        grpc({
            // Order and payment amounts both use price as a Double, in the same unit, at a rate of
            // 1.0.
            val req = Req.newBuilder().setAccessToken(UserCache.INSTANCE.getAccessToken()).setIsProduction(1).setIsSub(sub).setOrderId(orderId).setOrderPrice(price.toDouble())
                    .setOrderUnit(uint).setPayInfo(id).setPayUnit(uint).setPayType(15).setPayPrice(price.toDouble()).setPayRate(1.0).setClientIp("").build()
            RpcManager.getInstance().getPayment(req, object : TokenRefreshListener(mApplication){ override fun loadAgain() {}})
        }, { _: Resp? ->
            EventBus.getDefault().post(WeChatType("$orderId###$price###$uint"))
            mFinish.value = Unit
        })
    }
}

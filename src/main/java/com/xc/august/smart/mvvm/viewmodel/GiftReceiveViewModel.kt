package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import com.xc.august.PayType
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.stripe.isValidCardNumber
import com.xc.august.smart.stripe.validateCVC
import com.xc.august.smart.stripe.validateExpiryDate
import com.xc.august.smart.utils.TokenRefreshListener
import gift.GiftList.Device
import gift.GiftList.GiftDesc
import order.OrderCreate.SkuInfo

/**
 * Takes the device's gift of cloud service: the gift's SKU is ordered, and with auto-deduct on the service goes on as a
 * subscription paid by card (15) or wallet (20).
 */
class GiftReceiveViewModel(application: Application) : MiddleViewModel(application) {

    var did = ""

    var payWay = 15

    var payWays = mutableListOf<VideoConfig>()

    val giftDesc = MutableLiveData<GiftDesc>()

    fun queryGift() {
        grpc({
            RpcManager.getInstance().giftList(
                UserCache.INSTANCE.accessToken,
                mutableListOf(Device.newBuilder().setDid(did).setSdid("").build()),
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        queryGift()
                    }
                })
        }, {
            // The first description of the first gift is the one on offer, as in the live view.
            it.giftsList.firstOrNull()?.giftdescsList?.firstOrNull()?.let { desc -> giftDesc.value = desc }
        })
    }

    fun updatePays() {
        payWays.forEach { it.checked = it.code == payWay }
    }

    /**
     * Checks the card as CreditCardPayViewModel does, then has Stripe turn it into a token for the subscription.
     */
    fun check(number: String, month: String, year: String, cvc: String) {
        val expMonth = if (month.isEmpty()) -1 else month.toInt()
        val expYear = if (year.isEmpty()) -1 else year.toInt()
        val params = CardParams(number, expMonth, expYear, cvc)
        if (!isValidCardNumber(number) || !params.validateCVC(cvc)) {
            showToast(mApplication, mApplication.string(R.string.wallet_2_2_credit_card_error1))
            return
        }
        if (!validateExpiryDate(expMonth, expYear)) {
            showToast(mApplication, mApplication.string(R.string.wallet_2_2_credit_card_error3))
            return
        }
        mLoad.value = LoadState.LOADING
        Stripe(mApplication, "YOUR_STRIPE_PUBLISHABLE_KEY").createCardToken(params, callback = object : ApiResultCallback<Token> {
            override fun onError(e: Exception) {
                mLoad.value = LoadState.FAIL
                showToast(mApplication, mApplication.string(R.string.wallet_2_2_credit_card_error2))
            }

            override fun onSuccess(result: Token) {
                giftReceive(true, PayType.strpe.type, result.id)
            }
        })
    }

    /**
     * Orders the gift's SKU; with auto on, the order is a subscription whose payment goes out by payWay with payInfo
     * (the card token, or empty for the wallet).
     */
    fun giftReceive(auto: Boolean, payWay: Int, payInfo: String) {
        val desc = giftDesc.value ?: return
        grpc({
            val listener = object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {}
            }
            val order = RpcManager.getInstance().createOrder(
                UserCache.INSTANCE.accessToken, if (auto) 1 else 2, did, 0, "",
                SkuInfo.newBuilder().setSkuCode(desc.skuCode).setCount(1).build(), listener
            )
            if (auto) {
                RpcManager.getInstance().getPayment(
                    pay.Payment.Req.newBuilder().setAccessToken(UserCache.INSTANCE.accessToken).setIsProduction(1)
                        .setIsSub(1).setOrderId(order.orderId).setOrderPrice(order.payPrice.toDouble()).setOrderUnit(order.uint)
                        .setPayInfo(payInfo).setPayUnit(order.uint).setPayType(payWay).setPayPrice(order.payPrice.toDouble())
                        .setPayRate(1.0).setClientIp("").build(), listener
                )
            }
        }, {
            mFinish.value = Unit
        })
    }
}

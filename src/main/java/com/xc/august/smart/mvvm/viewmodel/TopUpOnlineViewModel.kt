/*
 * Runs the online top-up flow: it loads the top-up SKUs and payment choices, confirms the chosen
 * SKU with the user, creates an order, passes it to a payment channel and then polls the order
 * until it is paid. initPayWays must finish before showDialog, because the dialog reads ways and
 * the adapter lists only SKUs in the unit it picks. The caller must set sku before showDialog.
 * Orders move from showDialog to showPayDialog, createOrder, pay and payment, then to a channel
 * method, and every channel ends in queryOrder. WeChat results come back as an EventBus event, and
 * results reach the screen through the mLoad, mJump and mAdpater LiveData.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.PayType
import com.xc.august.WeChatPayJson
import com.xc.august.pay.Pay
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.TopUpDialog
import com.xc.august.smart.entries.Currency
import com.xc.august.smart.entries.PayChoose
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.entries.WeChatType
import com.xc.august.smart.entries.bus.WalletBus
import com.xc.august.smart.extension.getChina
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.CreditCardPayActivity
import com.xc.august.smart.mvvm.activity.TopUpActivity
import com.xc.august.smart.mvvm.adapter.TopUpMoneyAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import goods.SKUList.SkuInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import order.OrderCreate.Resp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pay.Payment.Req

class TopUpOnlineViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Set only after both the SKU list and the payment choices have loaded, and it holds only SKUs
     * whose unit equals unit.
     */
    val mAdpater = MutableLiveData<TopUpMoneyAdapter>()

    /**
     * Payment choices from the server without types 4 and 6. The list is created on the first load
     * and then appended to, and showPayDialog dereferences it with !!.
     */
    var ways:MutableList<PayChoose> ?= null

    /**
     * Must be set before showDialog or createOrder, which both read it with !!.
     */
    var sku:SkuInfo ?=null // 当前购买的

    /**
     * Kept so that queryOrder can dismiss it once the payment is confirmed.
     */
    var payDialog:TopUpDialog ?=null

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * If the chosen SKU is priced in a different currency than unit, the user must first accept
     * the getTip text. The SureDialog callback l then opens the payment dialog, so dismissing it
     * creates no order.
     */
    fun showDialog(a: FragmentActivity) {
        if (sku!!.unit != unit) {
            SureDialog(getTip()).apply {
                l = { showPayDialog(a) }
            }.show(a.supportFragmentManager, "SureDialog")
        } else {
            showPayDialog(a)
        }
    }

    private fun showPayDialog(a: FragmentActivity) {
        val str = ways!!
        // The label is a space, then the symbol for unit from Currency.getUnit, then the SKU
        // price. It uses unit, not the SKU's own unit.
        val exchange = " " + Currency.getUnit(unit) + sku?.price
        payDialog = TopUpDialog(str, exchange).apply {
            // The payType of the picked choice drives the rest of the flow, and every pick creates
            // a new order.
            way = { createOrder(a, it.payType) }
        }
        payDialog?.show(a.supportFragmentManager, "TopUpDialog")
    }

    fun createOrder(a: FragmentActivity, payType: Int) {
        // Orders exactly one of the SKU, and a SKU with no sales entry is sent with an empty sale
        // code.
        val info = order.OrderCreate.SkuInfo.newBuilder().setCount(1).setSaleCode(sku!!.sales?.saleCode ?: "")
            .setSkuCode(sku!!.skuCode).build()
        RpcManager.getInstance().createOrder(
            UserCache.INSTANCE.accessToken, 2, "", 0, "",
            info,
            object:TokenRefreshListener(mApplication){
                // Runs after a token refresh and repeats the whole order creation with the same
                // activity and pay type.
                override fun loadAgain() {
                    createOrder(a, payType)
                }
            },
            object:BaseSubscribe<Resp>(mLoad){
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    // Payment uses the server's payPrice and uint for the order, not the SKU's
                    // listed price, and the SKU name as the pay info.
                    pay(a, payType, t.orderId,t.payPrice,t.uint,sku!!.name)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mLoad.value = LoadState.FAIL
                }
            }

        )
    }

    fun pay(a: FragmentActivity, payType: Int, orderId:String, price: Float, uint:String, payInfo:String) {
        // Type 3 skips the payment request. The order id, price and unit are placed on an Intent
        // for CreditCardPayActivity and posted to mJump.
        if (payType == 3) {
            mLoad.value = LoadState.SUCCESS
            Intent(mApplication, CreditCardPayActivity::class.java).apply {
                putExtra("orderId", orderId)
                putExtra("price", price)
                putExtra("uint", uint)
                mJump.value = this
            }
        } else {
            payment(a, payType, orderId, price, uint, payInfo)
        }
    }

    // Confirmation text shown when the SKU currency differs from the top-up currency
    private fun getTip(): String {
        return mApplication.string(R.string.you_are_topping_up) +
                Currency.getUnitCN(mApplication, sku!!.unit) + "," +
                mApplication.string(R.string.money_transfer) +
                Currency.getUnitCN(mApplication, unit) + "," +
                mApplication.string(R.string.sure_topping_up)
    }

    private fun payment(a: FragmentActivity, payType:Int,orderId:String,price:Float,uint:String,payInfo:String) {
        // Order and pay amounts use the same price and unit, and the rate is fixed at 1.0, so no
        // conversion is requested.
        val req = Req.newBuilder()
            .setAccessToken(UserCache.INSTANCE.accessToken)
            .setIsProduction(1)
            .setIsSub(2)
            .setOrderId(orderId)
            .setOrderPrice(price.toDouble())
            .setOrderUnit(uint)
            .setPayInfo(payInfo)
            .setPayUnit(uint)
            .setPayType(
                when (payType) {
                    // Codes 1, 2, 3 and 5 map to PayType values, and any other code is sent as 0.
                    1 -> PayType.ali.type
                    2 -> PayType.wechat.type
                    3 -> PayType.strpe.type
                    5 -> PayType.paypay.type
                    else -> 0
                }
            )
            .setPayPrice(price.toDouble())
            .setPayRate(1.0)
            .setClientIp("")
            .build()
        RpcManager.getInstance().getPayment(req, object:TokenRefreshListener(mApplication) {
            // The retry is empty, so the payment request is not repeated after a token refresh.
            override fun loadAgain() {}
        }, object:BaseSubscribe<pay.Payment.Resp>(){
            override fun onNext(t: pay.Payment.Resp) {
                super.onNext(t)
                // Types 1, 2, 3 and 5 start a payment step from the returned trade info.
                mLoad.value = LoadState.SUCCESS
                // For any other payType only the SUCCESS state is set and no payment step follows.
                when (payType) {
                    // ali
                    1 -> payByAli(a, orderId, t.tradeInfo)
                    // wechat
                    2 -> payByWeChat(orderId, t.tradeInfo)
                    // strip
                    3 -> {
                        mLoad.value = LoadState.SUCCESS
                        Intent(mApplication, CreditCardPayActivity::class.java).apply {
                            putExtra("orderId", orderId)
                            putExtra("price", price)
                            putExtra("uint", uint)
                            mJump.value = this
                        }
                    }
                    // paypal
                    5 -> payByPaypal(orderId, t.tradeInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mLoad.value = LoadState.FAIL
            }
        })
    }

    private fun payByWeChat(orderId: String, tradeInfo: String) {
        // tradeInfo is JSON parsed into WeChatPayJson. The outcome does not come back here but
        // later through weChatLogin.
        Pay.payByWeChat(mApplication, Gson().fromJson(tradeInfo, WeChatPayJson::class.java), orderId)
    }

    private fun payByAli(a: FragmentActivity, orderId: String, tradeInfo: String) {
        viewModelScope.launch {
            // A true flag from Ali leads to polling the order. A false flag shows the cancel toast
            // and does not query.
            Pay.payByAli(a,tradeInfo) {
                if (it) {
                    queryOrder(orderId)
                }else {
                    mApplication.showToast(mApplication.string(R.string.pay_cancel))
                }
            }
        }
    }


    private fun payByPaypal(orderId: String, tradeInfo: String) {
        // The cloud is told the PayPal order and payer the buyer approved, then the order status
        // is checked.
        startPaypalCheckout(mApplication, tradeInfo) { s ->
            grpc({
                // The checkout result s is sent through payNotify with the PayPal type, and
                // queryOrder is passed as the second lambda after the notify block.
                RpcManager.getInstance().payNotify(2, PayType.paypay.type, s, object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {}
                })
            }, { queryOrder(orderId) })
        }
    }

    /**
     * Handles the WeChat outcome event. Only the part of code before the first "###" is used as
     * the order id, so "A1###x" gives "A1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weChatLogin(type:WeChatType) {
        queryOrder(type.code.split("###")[0])
    }

    /**
     * Asks the server up to three times whether the order is paid and reports the result on the
     * screen.
     */
    fun queryOrder(orderId:String) {
        grpc({
            var b = false
            // The first check waits one second.
            delay(1000)
            var i = 0
            while (true) {
                val getOrderListResp = RpcManager.getInstance().getOrderList(UserCache.INSTANCE.accessToken, 1, 1, 0, 0, 0, orderId,
                    object:TokenRefreshListener(mApplication){
                    override fun loadAgain() {
                        // After a token refresh a new queryOrder starts its own polling.
                        queryOrder(orderId)
                    }
                })
                // The order counts as paid only when the first returned order has payStatus 1.
                if (getOrderListResp.ordersList.isNotEmpty() && getOrderListResp.getOrders(0).payStatus == 1) {
                    // Setting i to 4 passes the i >= 3 test, so the loop exits at once with b
                    // true.
                    i = 4
                    b = true
                } else {
                    i++
                }
                // For an order that stays unpaid, the checks at about 1, 2 and 3 seconds raise i
                // to 1, 2 and 3. The third check ends the loop with b false and no further delay.
                if (i >= 3) break
                delay(1000)
            }
            // The block's result b is what the second lambda tests as it.
            b
        },{
            if (it) {
                payDialog?.dismissAllowingStateLoss()
                mApplication.showToast(mApplication.string(R.string.pay_success))
                // 发消息告诉钱包页面刷新余额了
                EventBus.getDefault().post(WalletBus())
                // Closes the top-up screen after the wallet refresh event has been posted.
                AppManager.closeSpecialActivity(TopUpActivity::class.java)
            }else {
                mApplication.showToast(mApplication.string(R.string.abnormal_order))
            }
        })
    }

    /**
     * Stays CNY until initPayWays runs, which switches it to USD whenever getChina is not true.
     */
    var unit = "CNY"// 当前充值的币种

    fun initPayWays() {
        mLoad.value = LoadState.LOADING
        // SKUs are fetched first, and the payment choices are requested inside that success
        // handler, so the adapter is built only after both calls succeed.
        RpcManager.getInstance().getSKUList(UserCache.INSTANCE.accessToken,"",0,4,object:TokenRefreshListener(mApplication){
            override fun loadAgain() {
                initPayWays()
            }
        },object:BaseSubscribe<goods.SKUList.Resp>(){
            override fun onNext(t: goods.SKUList.Resp) {
                super.onNext(t)
                val skusList = t.skusList
                // A missing user or country code counts as false and gives USD.
                unit = if (UserCache.INSTANCE.user?.countryCode?.getChina() ?: false) "CNY" else "USD"
                RpcManager.getInstance().getPayChoose(UserCache.INSTANCE.accessToken,"",
                    object:TokenRefreshListener(mApplication){
                        override fun loadAgain() {
                            initPayWays()
                        }
                    },
                    object:BaseSubscribe<pay.PayChoose.Resp>(mLoad){
                        override fun onNext(t: pay.PayChoose.Resp) {
                            super.onNext(t)
                            if (ways == null) ways = mutableListOf()
                            t.payList.forEach{
                                // Types 4 and 6 are never offered to the user.
                                if (it.payType != 4 && it.payType != 6) {
                                    ways?.add(PayChoose(it))
                                }
                            }
                            val data = mutableListOf<SkuGood>()
                            skusList.forEach {
                                // With unit set to USD, for example, only USD SKUs are listed.
                                if (it.unit == unit) {
                                    data.add(SkuGood(it))
                                }
                            }
                            mAdpater.value = TopUpMoneyAdapter(R.layout.item_top_up_money,data)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            mLoad.value = LoadState.NETERROR
                        }

                    }
                )
            }

            override fun onError(e: Throwable) {
                // Unlike the inner handler, this skips super.onError and sets NETERROR directly.
                mLoad.value = LoadState.NETERROR
            }
        })
    }

    val show = MutableLiveData<Unit>()


}

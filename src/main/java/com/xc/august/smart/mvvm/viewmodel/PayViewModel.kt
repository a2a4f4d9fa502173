/*
 * Runs the payment step for an order the user has already created. The chosen way of paying is
 * sent to the backend, which hands back trade info for the Alipay, WeChat, PayPal or wallet flows,
 * while Google Play Billing and credit card go down their own paths. Every path ends in
 * queryOrder, which polls the order list until the order shows as paid. On success it publishes
 * the amount through LiveData and posts refresh events on EventBus. The fields order, way, balance
 * and sub are shared state that initPayWay and createOrder read, so the screen must fill them
 * before calling those methods.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.paypal.android.corepayments.CoreConfig
import com.paypal.android.corepayments.Environment
import com.paypal.android.corepayments.PayPalSDKError
import com.paypal.android.paypalnativepayments.PayPalNativeCheckoutClient
import com.paypal.android.paypalnativepayments.PayPalNativeCheckoutListener
import com.paypal.android.paypalnativepayments.PayPalNativeCheckoutRequest
import com.paypal.android.paypalnativepayments.PayPalNativeCheckoutResult
import com.xc.august.PayType
import com.xc.august.WeChatPayJson
import com.xc.august.pay.Pay
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.Currency
import com.xc.august.smart.entries.Money
import com.xc.august.smart.entries.PayChoose
import com.xc.august.smart.entries.PayPalInfo
import com.xc.august.smart.entries.WeChatType
import com.xc.august.smart.entries.bus.ServiceBus
import com.xc.august.smart.entries.bus.ServiceReceiveBus
import com.xc.august.smart.entries.bus.WalletBus
import com.xc.august.smart.entries.uniform.PayWay
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.CreditCardPayActivity
import com.xc.august.smart.mvvm.activity.PayActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pay.Payment.Req

/**
 * Besides the order flow, holds the LiveData the screen observes: show for the preselected way,
 * end for the paid amount and use for whether the balance falls short.
 */
class PayViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Sent as the SKU when the available pay ways are fetched in initPayWay.
     */
    var skuCode = ""
    /**
     * Must be non-null before isTopUp runs. It is set by initPayWay and refreshed by
     * updateBalcance.
     */
    var balance: Double? = null//余额
    /**
     * Copied into every payment request, into payNotify and into the card screen's extras, so it
     * must be set before paying.
     */
    var sub = 2
    /**
     * Supplies the orderId, payPrice and uint that createOrder, paymentWallet, isTopUp and price
     * read, all of which dereference it without a check.
     */
    var order: order.OrderRenew.Resp? = null

    /**
     * Only forwarded in the ServiceReceiveBus event posted after a confirmed payment.
     */
    var did: String? = null

    var info: order.OrderCreate.Resp? = null

    /**
     * Read twice: once in pay to choose the path, and again when the payment response arrives, so
     * it must not change while a request is in flight.
     */
    var way: PayWay? = null

    /**
     * Receives the pay-way entry the server marks as default.
     */
    val show = MutableLiveData<PayChoose>()

    /**
     * Set to the paid price and unit only after queryOrder confirms the order.
     */
    var end = MutableLiveData<Money>()

    /**
     * Gets the result of isTopUp each time updateBalcance refreshes the balance.
     */
    val use = MutableLiveData<Boolean>()

    var name: String? = null

    var unit: String? = null
    /**
     * Created lazily and only ever appended to by initPayWay, so calling that method again adds
     * the entries a second time.
     */
    var ways: MutableList<PayChoose>? = null
    var update = false
    /**
     * When true, initPayWay leaves out entries whose isSub is 2.
     */
    var orderSub = false

    /**
     * Sends the order down the path that matches way, using the given id, price and unit. Nothing
     * happens when way is null or matches no branch.
     */
    fun pay(
        a: AppCompatActivity,
        orderId: String,
        price: Float,
        uint: String
    ) {
        when (way) {
            // No request is made here. The load state goes to SUCCESS to end createOrder's
            // LOADING, and only a PayActivity host is asked to authenticate.
            PayWay.WALLET -> {//要校验
                mLoad.value = LoadState.SUCCESS
                if (a is PayActivity) {
                    a.authenticatePay()
                }
            }

            PayWay.ALIY -> {
                payment(a, PayType.ali.type, orderId, price, uint)
            }

            PayWay.WECHAT -> {
                payment(a, PayType.wechat.type, orderId, price, uint)
            }

            // Card payment leaves this view model: the order data travels in Intent extras, and
            // mJump asks the screen to open CreditCardPayActivity.
            PayWay.CARD -> {
                mLoad.value = LoadState.SUCCESS
                val intent = Intent(mApplication, CreditCardPayActivity::class.java)
                intent.putExtra("orderId", orderId)
                intent.putExtra("price", price)
                intent.putExtra("uint", uint)
                intent.putExtra("sub", sub)
                mJump.value = intent
            }

            // Google Play goes through the billing client instead of the payment request that the
            // other external ways use.
            PayWay.Google -> {
                payByGoogle(a, orderId, price, uint)
            }

            PayWay.PAYPAL -> {
                payment(a, PayType.paypay.type, orderId, price, uint)
            }

            else -> {}
        }
    }
    /**
     * Kept because the purchase listener receives only the Purchase, yet queryOrder later needs
     * this price and unit.
     */
    var googlePrice: Float = 0.00f
    var googleUnit: String = ""
    /**
     * Called by the billing client when a purchase flow ends. On OK, each purchase is reported
     * through googlePayment. Every other code, user cancel included, shows the same failure toast.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            Log.e("google", "PurchasesUpdatedListener:  " + billingResult.responseCode)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases != null) {
                    Log.e("google", "purchases size :  " + purchases.size)
                    for (purchase in purchases) {
                        googlePayment(purchase);
                        Log.e("google", "getPurchaseToken: " + purchase.purchaseToken)
                        Log.e("google", "getSignature: " + purchase.signature)
                        Log.e("google", "getSignature: " + purchase.signature)
                    }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                showToast(mApplication, mApplication.string(R.string.pay_fail))
            } else {
                showToast(mApplication, mApplication.string(R.string.pay_fail))
            }
        }

    /**
     * Built once per view model with the listener above, and reused by payByGoogle,
     * processPurchases and handlePurchase.
     */
    var billingClient: BillingClient = BillingClient.newBuilder(mApplication)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()


    /**
     * Reports a finished Play purchase to the backend. The order id comes back from the account
     * identifier that processPurchases attached to the billing flow; when that is missing, a fixed
     * text is sent as the id instead.
     */
    private fun googlePayment(purchase: Purchase) {
        // Prices and units are zero or empty here because the Play purchase itself carries the
        // payment.
        val orderId = purchase.accountIdentifiers?.obfuscatedAccountId ?: "google orderId is null,need check"
        val request = Req.newBuilder()
            .setAccessToken(UserCache.INSTANCE.accessToken)
            .setIsProduction(1)
            .setIsSub(sub)
            .setOrderId(orderId)
            .setOrderPrice(0.00)
            .setOrderUnit("")
            .setPayInfo("")
            .setPayUnit("")
            .setPayType(PayType.google.type)
            .setPayPrice(0.00)
            .setPayRate(1.00)
            .setClientIp("")
            .build()
        RpcManager.getInstance().getPayment(
            request,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {

                }
            },
            object : BaseSubscribe<pay.Payment.Resp>() {
                override fun onNext(t: pay.Payment.Resp) {
                    super.onNext(t)
                    mLoad.value = LoadState.SUCCESS
                    // The order is polled first and the purchase consumed next; consuming an
                    // in-app product lets it be bought again.
                    queryOrder(orderId, googlePrice, googleUnit)
                    handlePurchase(purchase)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mLoad.value = LoadState.FAIL
                }
            }
        )
    }

    /**
     * Asks the backend to start a payment of the given type. The price is used as both order price
     * and pay price at rate 1.0, and detail is sent as pay info. The reply's tradeInfo is then
     * handed to the SDK matching way.
     */
    private fun payment(
        activity: AppCompatActivity,
        payType: Int,
        orderId: String,
        price: Float,
        uint: String
    ) {
        val request = Req.newBuilder()
            .setAccessToken(UserCache.INSTANCE.accessToken)
            .setIsProduction(1)
            .setIsSub(sub)
            .setOrderId(orderId)
            .setOrderPrice(price.toDouble())
            .setOrderUnit(uint)
            .setPayInfo(detail)
            .setPayUnit(uint)
            .setPayType(payType)
            .setPayPrice(price.toDouble())
            .setPayRate(1.00)
            .setClientIp("")
            .build()
        RpcManager.getInstance().getPayment(
            request,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {

                }
            },
            object : BaseSubscribe<pay.Payment.Resp>() {
                override fun onNext(t: pay.Payment.Resp) {
                    super.onNext(t)
                    mLoad.value = LoadState.SUCCESS
                    // Card and Google never reach here through pay, so they fall through to the
                    // empty branch.
                    when (way) {
                        // Wallet needs no external SDK, so the order is polled at once. This is
                        // the branch paymentWallet ends in.
                        PayWay.WALLET -> {
                            queryOrder(orderId, price, uint)
                        }

                        PayWay.ALIY -> {
                            payByAli(activity, t.tradeInfo, orderId, price, uint)
                        }

                        PayWay.WECHAT -> {
                            payByWeChat(t.tradeInfo, orderId, price, uint)
                        }
                        PayWay.PAYPAL -> {
                            payByPaypal(t.tradeInfo, orderId, price, uint)
                        }
                        else -> {}
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mLoad.value = LoadState.FAIL
                }
            }
        )
    }

    /**
     * Once the buyer approves in PayPal's checkout, the approval JSON goes to payNotify with pay
     * type 35, and that call then polls the order.
     */
    private fun payByPaypal(tradeInfo: String, orderId: String, price: Float, uint: String) {
        startPaypalCheckout(mApplication, tradeInfo) { payNotify(35, it, orderId, price, uint) }
    }

    /**
     * Throws if payPalQueInfo is still null. That field is never assigned inside this class.
     */
    fun queryOrderByPaypal() {

        val orderId = payPalQueInfo!!.orderId
        val price = payPalQueInfo!!.price
        val uint = payPalQueInfo!!.unit
        queryOrder(orderId, price, uint)
    }

    var payPalQueInfo: PayPalInfo? = null

    /**
     * The first block sends the payment notice to the backend and the second polls the order
     * afterwards. A token refresh repeats the whole notice with the same arguments.
     */
    internal fun payNotify(payType: Int, payInfo: String, orderId: String, price: Float, uint: String) {
        ipcUI(
            {
                RpcManager.getInstance().payNotify(sub, payType, payInfo, object : TokenRefreshListener() {
                    override fun loadAgain() {
                        payNotify(payType, payInfo, orderId, price, uint)
                    }
                })
            },
            {
                queryOrder(orderId, price, uint)
            }
        )
    }

    private fun payByWeChat(tradeInfo: String, orderId: String, price: Float, uint: String) {
        // The trade info must be JSON that Gson can map onto WeChatPayJson; malformed text makes
        // fromJson throw.
        val info = Gson().fromJson(tradeInfo, WeChatPayJson::class.java)
        // The order id, price and unit go along with the request. weChatLogin below reads these
        // same three values back from a '###'-joined code.
        Pay.payByWeChat(mApplication, info, orderId, price, uint)
    }

    /**
     * Consumes the purchase token. A success is only logged, and a failed consume is not acted on.
     */
    private fun handlePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.e("google", "purchaseToken: $purchaseToken")
                Log.e("google", "getPurchaseToken: " + purchase.purchaseToken)
                Log.e("google", "getSignature: " + purchase.signature)
                Log.e("google", "getSignature: " + purchase.signature)
            }
        }
        billingClient.consumeAsync(consumeParams, listener)

    }

    /**
     * Lists the in-app purchases the billing client knows and logs each field. Nothing is stored
     * or returned.
     */
    private fun test() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val queryPurchaseHistoryParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                val productDetailsResult = billingClient.queryPurchasesAsync(queryPurchaseHistoryParams)
                Log.e("google", "queryPurchaseHistory " + productDetailsResult.billingResult.responseCode)
                if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val items = productDetailsResult.purchasesList
                    for (item in items) {
                        Log.e("google", "orderId " + item.orderId)
                        Log.e("google", "purchaseState " + item.purchaseState)
                        Log.e("google", "purchaseToken " + item.purchaseToken)
                        Log.e("google", "accountIdentifiers " + item.accountIdentifiers?.obfuscatedAccountId)
                        Log.e("google", "developerPayload " + item.developerPayload)
                        Log.e("google", "originalJson " + item.originalJson)
                        Log.e("google", "signature " + item.signature)
                        Log.e("google", "packageName " + item.packageName)

                        val purchaseState = item.purchaseState
                    }
                }
            }
        }
    }





    /**
     * Opens a billing connection on each call and starts the product query only once setup reports
     * OK. A dropped connection shows the failure toast.
     */
    private fun payByGoogle(
        activity: AppCompatActivity,
        orderId: String,
        price: Float,
        uint: String
    ) {
        googlePrice = price
        googleUnit = unit ?: ""
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(response: BillingResult) {
                Log.e("google", "response " + response.responseCode)
                if (response.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Google Play 连接已经建立
                    processPurchases(activity, orderId)
                }
            }

            override fun onBillingServiceDisconnected() {
                showToast(mApplication, mApplication.string(R.string.pay_fail))
            }
        })

    }

    /**
     * Queries one in-app product and launches the Play purchase sheet for it. The query runs on
     * the IO dispatcher inside viewModelScope, and the first product detail returned is used, so
     * at least one must come back.
     */
    fun processPurchases(activity: Activity, orderId: String) {
        Log.e("google", "orderId " + orderId)
        viewModelScope.launch {
            val queryProductDetailsParamsList: MutableList<QueryProductDetailsParams.Product> =
                mutableListOf()
            val  product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId("jdh2wuiavw2w9bn9dchpyj1dq6bh9ay2")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            queryProductDetailsParamsList.add(product)
            //queryProductDetailsParams包含了想要查询的所有产品 id 列表
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(queryProductDetailsParamsList)
                    .build()

            val productDetailsResult = withContext(Dispatchers.IO) {
                billingClient.queryProductDetails(queryProductDetailsParams)
            }

            val productDetailsList= productDetailsResult.productDetailsList

            Log.e("google", "productDetailsResult " + productDetailsResult.billingResult.responseCode + " ")

            if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // 获取第一个可用产品
                val productDetails = productDetailsList!![0]

                val productDetailsParamsList = mutableListOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        // fetched productDetails object
                        .setProductDetails(productDetails)
                        .build()
                )
                // 购买流程的入口点。将参数封装在 BillingFlowParams 中，并将其传递给 launchBillingFlow 方法
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(orderId)
                    .build()
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        }

    }




    /**
     * The Alipay SDK reports a boolean: true polls the order, and false counts as a cancel and
     * shows the cancel toast.
     */
    private fun payByAli(
        activity: AppCompatActivity,
        tradeInfo: String,
        orderId: String,
        price: Float,
        uint: String
    ) {
        viewModelScope.launch {
            Pay.payByAli(activity, tradeInfo) {
                if (it) {
                    queryOrder(orderId, price, uint)
                } else {
                    showToast(mApplication, mApplication.string(R.string.pay_cancel))
                }
            }
        }
    }


    /**
     * Runs on the main thread when a WeChatType event arrives. The code must hold id, price and
     * unit joined by '###'. For example, "A1###9.9###CNY" polls order "A1" for 9.9 CNY. With fewer
     * than three parts, or a price that is not a number, it throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weChatLogin(type: WeChatType) {
        val list = type.code.split("###")
        Log.e("msg", list.toString())
        queryOrder(list[0], list[1].toFloat(), list[2])
    }

    /**
     * Checks whether the order is paid, at most three times with a one-second pause before each
     * look. A token refresh restarts the whole poll.
     */
    fun queryOrder(orderId: String, price: Float, unit: String) {
        grpc(
            {
                var paySuccess = false
                var first = 0
                while (first < 3) {
                    delay(1000)
                    // Asks for a page of one order filtered by orderId, so only the first entry is
                    // examined.
                    val orders = RpcManager.getInstance().getOrderList(
                        UserCache.INSTANCE.accessToken,
                        1,
                        1,
                        0,
                        0,
                        0,
                        orderId,
                        object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                queryOrder(orderId, price, unit)
                            }
                        }
                    )
                    // A payStatus of 1 on the first entry ends the loop early. For example, an
                    // order that turns paid on the second look returns true after about two
                    // seconds.
                    if (orders.ordersList.isNotEmpty() && orders.ordersList[0].payStatus == 1) {
                        paySuccess = true
                        break
                    }
                    first++
                }
                return@grpc paySuccess
            },
            {
                // On success, the WalletBus event posted here also reaches updateBalcance in this
                // same view model, which refreshes the balance.
                if (it) {
                    end.value = Money(price, unit)
                    EventBus.getDefault().post(ServiceBus())
                    EventBus.getDefault().post(WalletBus())
                    EventBus.getDefault().post(ServiceReceiveBus(did))
                } else {
                    showToast(mApplication, mApplication.string(R.string.abnormal_order))
                }
            }
        )
    }

    /**
     * Intended to run while way is WALLET, so the response goes straight to queryOrder. Both order
     * and its fields must be set.
     */
    fun paymentWallet(a: AppCompatActivity) {
        payment(a, PayType.wallet.type, order!!.orderId, order!!.payPrice, order!!.uint)
    }

    /**
     * Guards against no chosen way, then shows LOADING. Each path in pay is responsible for
     * clearing that state.
     */
    fun createOrder(a: AppCompatActivity) {
        if (way == null) {
            showToast(mApplication, mApplication.string(R.string.please_choose_pay_way))
            return
        }
        mLoad.value = LoadState.LOADING
        pay(a, order!!.orderId, order!!.payPrice, order!!.uint)
    }

    /**
     * Sent as the payInfo of every request built in payment.
     */
    var detail: String? = null



    /*创建订单取余额*/
    fun initPayWay() {
        // Fetches the balance first and the pay choices second, nested, because isTopUp in the
        // second step needs the balance. A token refresh at either step restarts from the balance.
        mLoad.value = LoadState.LOADING
        RpcManager.getInstance().balanceGet(
            UserCache.INSTANCE.accessToken,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    initPayWay()
                }
            },
            object : BaseSubscribe<wallet.BalanceGet.Resp>(showLoad = true) {
                override fun onNext(t: wallet.BalanceGet.Resp) {
                    super.onNext(t)
                    balance = t.freeBalance
                    unit = t.unit
                    RpcManager.getInstance().getPayChoose(
                        UserCache.INSTANCE.accessToken,
                        skuCode,
                        object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                initPayWay()
                            }
                        },
                        object : BaseSubscribe<pay.PayChoose.Resp>(mLoad, true) {
                            override fun onNext(t: pay.PayChoose.Resp) {
                                super.onNext(t)
                                if (ways == null)
                                    ways = mutableListOf()
                                t.payList.forEach {
                                    // Dropped entries never reach ways or show.
                                    if (orderSub && it.isSub == 2)return@forEach //订阅不显示一次购买
                                    // Entries of pay type 4 also carry whether the balance is
                                    // short. Entries of type 6 are skipped. If several entries are
                                    // marked default, the last one ends up in show.
                                    if (it.payType == 4) {
                                        val choose = PayChoose(it, it.default == 1, isTopUp())
                                        ways?.add(choose)
                                        if (it.default == 1) {
                                            show.value = choose
                                        }
                                    } else if (it.payType != 6) {
                                        val choose = PayChoose(it, it.default == 1)
                                        ways?.add(choose)
                                        if (it.default == 1) {
                                            show.value = choose
                                        }
                                    }
                                }
                            }
                        }
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mLoad.value = LoadState.FAIL
                }
            }
        )
    }

    /*余额是否不足以支付订单*/
    fun isTopUp() = order!!.payPrice - balance!! > 0

    /**
     * Reloads the free balance whenever a WalletBus event arrives, including the one queryOrder
     * posts after a payment, and republishes the shortfall flag through use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBalcance(walletBus: WalletBus) {
        RpcManager.getInstance().balanceGet(
            UserCache.INSTANCE.accessToken,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    updateBalcance(walletBus)
                }
            },
            object : BaseSubscribe<wallet.BalanceGet.Resp>(showLoad = true) {
                override fun onNext(t: wallet.BalanceGet.Resp) {
                    super.onNext(t)
                    balance = t.freeBalance
                    use.value = isTopUp()
                }
            }
        )
    }

    /**
     * Currency symbol for the order's unit followed by the raw payPrice. For example, if the
     * symbol is "$" and the price is 12.5, the text is "$12.5".
     */
    val price: String get() {
        val prefix = Currency.getUnit(order?.uint)
        return "${prefix}${order?.payPrice}"
    }

    override fun useEventBus() = true
}

/**
 * Starts PayPal's checkout for the trade info a payment returns. Failure and cancel are told to the
 * user; [approved] gets the pay info to report when the buyer approves.
 */
internal fun startPaypalCheckout(mApplication: Application, tradeInfo: String, approved: (String) -> Unit) {
    // The checkout always runs against PayPal's live environment.
    val config = CoreConfig(
        "YOUR_PAYPAL_CLIENT_ID",
        environment = Environment.LIVE
    )
    // The return URL uses the app's package name as its scheme, so it changes with the application
    // id.
    val payPalClient = PayPalNativeCheckoutClient(
        application = mApplication,
        coreConfig = config,
        returnUrl = "${mApplication.packageName}://paypalpay"
    )

    payPalClient.listener = object : PayPalNativeCheckoutListener {
        override fun onPayPalCheckoutStart() {
            Log.e("paypal", "onPayPalCheckoutStart")

        }

        override fun onPayPalCheckoutFailure(error: PayPalSDKError) {
            Log.e("paypal", "onPayPalCheckoutFailure")
            showToast(mApplication, mApplication.string(R.string.pay_fail))
        }

        override fun onPayPalCheckoutCanceled() {
            Log.e("paypal", "onPayPalCheckoutCanceled")
            showToast(mApplication, mApplication.string(R.string.pay_cancel))
        }

        // Missing ids become empty strings in the JSON. For example, order "X" with no payer gives
        // {"order_id":"X","payer_id":""}.
        override fun onPayPalCheckoutSuccess(result: PayPalNativeCheckoutResult) {
            // this callback is invoked when buyer approves a payment.
            Log.e("paypal", "Success: $result")
            val payPalOrderId = result.orderId ?: ""
            val payerId = result.payerId ?: ""
            val s = "{\"order_id\":\"$payPalOrderId\",\"payer_id\":\"$payerId\"}"
            approved(s)
        }
    }

    // Only the part after "token=" is used as the order id. For example, "...&token=ABC" yields
    // "ABC". Without that marker, Kotlin's substringAfter returns the whole text.
    val request = PayPalNativeCheckoutRequest(tradeInfo.substringAfter("token="))

    payPalClient.startCheckout(request)

}

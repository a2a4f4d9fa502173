/*
 * Loads the detail of one paid item, chosen by id, and publishes it as a ConsumeDetail through
 * door. getDetail marks mLoad as loading, then runs a chain of RpcManager queries inside grpc and
 * passes the assembled result to grpc's second lambda, which sets door. For a service (987) it
 * combines the payment info, the order, the device and the SKU. For a wallet top-up (988) it
 * combines the payment info, the top-up direction and the balance bill. Set type and id before
 * calling getDetail, because every query reads them.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.LoadState
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.ConsumeDetail
import com.xc.august.smart.entries.Currency
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TokenRefreshListener

/**
 * 服务详情
 */
class ConsumeDetailViewModel(application: Application) : MiddleViewModel(application) {

    /*
    * type: 987 服务 988 钱包充值
    */
    var type: Int = 987
    /**
     * Payment id sent to every query in getDetail; it keys both the payment lookup and the order
     * or bill search.
     */
    var id: String = ""
    /**
     * Receives the finished ConsumeDetail from grpc's result lambda, so observers get one value
     * for each completed getDetail.
     */
    val door = MutableLiveData<ConsumeDetail>()

    /**
     * Only 987 and 988 start a request; any other type leaves door unchanged.
     */
    fun getDetail(context: Context) {
        mLoad.value = LoadState.LOADING
        if (type == 987)
            grpc({

                //查询点击的订单支付
                val orderPay = RpcManager.getInstance().payInfo(
                    UserCache.INSTANCE.accessToken,
                    id,
                    object : TokenRefreshListener(mApplication) {
                        // After a token refresh, the whole detail is reloaded from the start with
                        // the same context, not just this one query.
                        override fun loadAgain() {
                            getDetail(context)
                        }
                    })

                //通过支付id 查询点击的订单
                val orderInfo = RpcManager.getInstance().getOrderList(
                    UserCache.INSTANCE.accessToken,
                    1,
                    1,
                    1,
                    0,
                    0,
                    id,
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            getDetail(context)
                        }
                    }
                )

                // The constructor argument repeats the branch's type, so the detail records which
                // kind it is.
                val consumeDetail = ConsumeDetail(987)

                // Every field below reads ordersList[0], so the order search must return at least
                // one order. The device and SKU queries run inside this block because they depend
                // on that order.
                consumeDetail.apply {
                    //支付方式：
                    payment = when (orderPay.payType) {
                        // Codes 1 through 4 all map to the same label.
                        1,
                        2,
                        3,//支付宝
                        4 -> string(
                            context,
                            R.string.pay_treasure
                        )

                        // Code 15 is the only service payment that also fills payOrderUrl, by
                        // copying the receipt link from the payment record.
                        15 -> {
                            payOrderUrl = orderPay.receiptUrl
                            string(context, R.string.credit_card)
                        }

                        10
                        , 11
                        , 12//微信支付
                        -> string(context, R.string.wechat)

                        20 -> string(context, R.string.wallet)

                        35 -> "Paypal"

                        else -> ""
                    }

                    //服务
                    service = orderInfo.ordersList[0].skus.name

                    //创建时间
                    createTime = TimeFormat.formatTime(
                        orderInfo.ordersList[0].createTime * 1000,
                        "yyyy-MM-dd HH:mm"
                    )

                    // 订单号
                    orderId = orderInfo.ordersList[0].orderId

                    //价格
                    money = Currency.getUnit(orderInfo.ordersList[0].unit) + orderInfo.ordersList[0].payPrice

                    // skuCode must be assigned here because the SKU query below reads it; moving
                    // this line after that query would send a stale value.
                    skuCode = orderInfo.ordersList[0].skus.skuCode


                    //查询服务的设备id
                    val deviceAdd = RpcManager.getInstance().deviceAddQuery(
                        UserCache.INSTANCE.accessToken,
                        mutableListOf(orderInfo.ordersList[0].orderExt),
                        object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                getDetail(context)
                            }
                        })

                    // If the device query finds no match, name is set to blank rather than left at
                    // its earlier value.
                    if (deviceAdd.didsList.isNotEmpty()) {
                        name = deviceAdd.didsList[0].name
                    } else
                        name = ""


                    //查询服务时长
                    val respSKU = RpcManager.getInstance().getSKU(
                        UserCache.INSTANCE.accessToken,
                        skuCode,
                        object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                getDetail(context)
                            }
                        })

                    // If the SKU lookup returns nothing, serviceTime keeps the value ConsumeDetail
                    // started with.
                    if (respSKU.skusList.isNotEmpty()) {
                        serviceTime = TimeFormat.secToDay(respSKU.skusList[0].serviceTimesec)
                    }
                }
                // This return value becomes the argument of grpc's second lambda below.
                consumeDetail
            },
                { consumeDetail ->
                    door.value = consumeDetail
                }
            )
        else if (type == 988)
            grpc({

                // Payment codes passed as a filter list to the balance bill search.
                val payTypes = mutableListOf(
                    1,
                    2,
                    3,
                    4
                )

                //查询点击的订单支付
                val orderPay = RpcManager.getInstance().payInfo(
                    UserCache.INSTANCE.accessToken,
                    id,
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            getDetail(context)
                        }
                    })

                // Only the first bill is used, so this query must return at least one bill. Its
                // directionType picks the payment label below.
                val topUpPayTypes = RpcManager.getInstance().getTopUpPayType(
                    UserCache.INSTANCE.accessToken, mutableListOf(
                        1,
                        2,
                        3,
                        4
                    ), id,
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            getDetail(context)
                        }
                    }).billInfosList[0]


                //通过支付id 查询点击的订单
                val orderInfo = RpcManager.getInstance().balanceBillList(
                    UserCache.INSTANCE.accessToken,
                    1,
                    1,
                    payTypes,
                    0,
                    0,
                    id,
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            getDetail(context)
                        }
                    }
                )

                val consumeDetail = ConsumeDetail(988)

                consumeDetail.apply {

                    // Both service and money show this bill's value as plain text, with no
                    // currency unit, unlike the service branch.
                    val orderInfo0 =
                        orderInfo.billInfosList[0]

                    //设备名称
                    name = string(
                        mApplication,
                        R.string.wallet
                    )

                    //服务
                    service = orderInfo0.value.toString()

                    //创建时间
                    createTime = TimeFormat.formatTime(
                        orderInfo0.lastTime * 1000,
                        "yyyy-MM-dd HH:mm"
                    )

                    // 订单号
                    orderId = orderInfo0.orderId

                    //价格
                    money = orderInfo0.value.toString()

                    // For a top-up, skuCode repeats the order id.
                    skuCode = orderInfo0.orderId


                    // Top-up direction codes have their own numbering. Here the card payment that
                    // fills payOrderUrl is 3, while in the service branch it is 15.
                    payment = when (topUpPayTypes.directionType) {

                        1 ->
                            string(context, R.string.pay_treasure)

                        2 ->
                            string(context, R.string.wechat)

                        3 -> {
                            payOrderUrl = orderPay.receiptUrl
                            string(context, R.string.credit_card)
                        }
                        4 ->
                            string(context, R.string.top_up_card)

                        else -> ""
                    }

                }
                consumeDetail
            },
                { consumeDetail ->
                    door.value = consumeDetail
                }
            )
    }
}

/*
 * Drives the cloud-video order screen for one device: it loads the device's current cloud service,
 * that service's order and the purchasable SKUs, groups the SKUs by keep time into uiState, and
 * starts renew or new-order flows that hand off to PayActivity through mJump. initTime is the
 * central loader; it also runs after an auto-renew is cancelled and on each ServiceBus event, and
 * its result replaces serviceInfo, flowInfo and goods in uiState. Selection lives in two places:
 * each SkuGood's checked flag and uiState.curCheckedGood, which handleAction keeps in step. The
 * two view builders render either the loaded ServiceInfo or only the device name, and every
 * request is keyed by did.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.logE
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.TipTextDialog
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.ServiceInfo
import com.xc.august.smart.entries.SkuDes
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.entries.bus.ServiceBus
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.PayActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import java.io.Serializable
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import userservice.USDeviceFlowGet.FlowInfo

class CloudVideoOrderViewModel(application: Application) : MiddleViewModel(application) {

    var did: String? = null

    var device: DeviceAdvinfo? = null
    /**
     * Empty until initTime has filled device, so views built before the first load show a blank
     * name.
     */
    val name get() = device?.name ?: ""

    /**
     * One shared parser for the SKU detail JSON and the model config used by isCar.
     */
    val gson = Gson()

    /**
     * Product type sent to getSKUList, derived in initTime: 6 when flowService is set, 5 when the
     * first model config entry has clouds == 1, otherwise 1.
     */
    var type: Int = 0

    /**
     * When true, forces type 6 and makes createOrder send orderSub as false whatever sub is
     * passed.
     */
    var flowService = false

    /**
     * Holds the goods map, current selection, loaded service, flow info and cover; every writer
     * goes through update or copy so collectors see a new state object.
     */
    val uiState = MutableStateFlow(CloudVideoOrderUiState())

    fun handleAction(action: CloudVideoOrderAction) {
        when (action) {
            is CloudVideoOrderAction.ChangeCurUnChecked -> {
                // Clears the first checked good in each keep-time group before checking the chosen
                // one, so at most one good shows as checked after a tap.
                uiState.value.goods.forEach {
                    it.value.find { s -> s.checked.value }?.checked?.value = false
                }
                action.good.checked.value = true
                uiState.update {
                    it.copy(curCheckedGood = action.good)
                }
            }

            is CloudVideoOrderAction.RefreshCheckedState -> {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        // Leaves the selection alone when the requested keep time already owns the
                        // current good; otherwise a re-sent key would reset the choice to that
                        // group's first item.
                        if (uiState.value.curCheckedGood?.sku?.keepTimesec == action.key) {
                            return@withContext
                        }
                        uiState.value.goods.forEach {
                            it.value.find { r -> r.checked.value }?.checked?.value = false
                        }

                        // Selects the first good of the group for this key; if the key has no
                        // group, curCheckedGood becomes null and nothing stays checked.
                        val curCheckedGood = uiState.value.goods[action.key]?.firstOrNull()
                        curCheckedGood?.checked?.value = true

                        uiState.update {
                            it.copy(curCheckedGood = curCheckedGood)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    @SuppressLint("InflateParams")
    fun createNoServiceView(): View {
        // Inflated with a null parent, so the caller decides the layout params when it adds the
        // view.
        val view =
            LayoutInflater.from(mApplication).inflate(R.layout.child_cloud_one, null)
        view.findViewById<TextView>(R.id.name).text = name
        return view
    }

    @SuppressLint("InflateParams")
    fun createServiceView(
        context: Context,
        ser: ServiceInfo,
        fm: FragmentManager
    ): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.child_cloud_two, null)

        // The plan name from the order's SKU, filled in initTime.
        view.findViewById<TextView>(R.id.time).text = ser.name
        view.findViewById<TextView>(R.id.renew).setOnClickListener {
            // Forwards the subscription flag so PayActivity receives it as orderSub.
            renew(ser.service.order.orderId, did, ser.name, ser.sub)
        }
        // The tip icon shows only when the SKU details parsed, and the dialog shows their text.
        view.findViewById<ImageView>(R.id.service_tip).isVisible = ser.des != null
        view.findViewById<ImageView>(R.id.service_tip).setOnClickListener {
            TipTextDialog(ser.des?.des ?: "").show(fm, "TipTextDialog")
        }
        view.findViewById<TextView>(R.id.name).text = name
        view.findViewById<TextView>(R.id.opened_service).text =
            context.string(R.string.opened_service) + "："
        // Order type 6 is the one initTime marks as free, and it gets no renew button.
        view.findViewById<TextView>(R.id.renew).isVisible =
            ser.service.order.orderType != 6
        // Expiry is in seconds, so the clock is brought down to seconds before comparing; a
        // service that expires exactly now counts as expired.
        if (ser.service.serviceExpiredTimesec > System.currentTimeMillis() / 1000) {
            view.findViewById<TextView>(R.id.period).text =
                context.string(R.string.the_period_of_validity) + "："
            view.findViewById<TextView>(R.id.end).text =
                TimeFormat.formatTimeYMD(ser.service.serviceExpiredTimesec * 1000)
            if (ser.sub) {
                view.findViewById<LinearLayout>(R.id.sub).visibility = View.VISIBLE
                // The panel cancels the auto-renew; the reload then shows the plan with its renew button.
                view.findViewById<LinearLayout>(R.id.sub).setOnClickListener { orderUnSub(ser.service.order.orderId) { initTime() } }
                // A running subscription offers cancelling instead of renewing.
                view.findViewById<TextView>(R.id.renew).visibility = View.GONE
            }
        } else {
            // Expired services show no period label and a red expired text in the end field.
            view.findViewById<TextView>(R.id.period).text = ""
            view.findViewById<TextView>(R.id.end)
                .setText(mApplication.string(R.string.expired))
            view.findViewById<TextView>(R.id.end)
                .setTextColor(mApplication.color(R.color.uniform_text_red_color))
        }
        return view
    }

    /**
     * 取消订阅
     */
    fun orderUnSub(orderId: String?, block: () -> Unit) {
        // The token-refresh retry calls orderUnSub again with the same callback, so block still
        // runs once the retried call succeeds.
        grpc({
            RpcManager.getInstance().orderUnSub(
                UserCache.INSTANCE.accessToken,
                orderId,
                2,
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                        orderUnSub(orderId, block)
                    }
                }
            )
        }) {
            block()
        }
    }

    /**
     * 续费
     *
     * @param orderId
     * @param did
     * @param name
     */
    fun renew(orderId: String?, did: String?, name: String?, sub: Boolean) {
        // Success turns the renew response straight into the PayActivity payload; a token refresh
        // repeats the whole call with the same arguments.
        RpcManager.getInstance().renew(
            UserCache.INSTANCE.accessToken,
            orderId,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    renew(orderId, did, name, sub)
                }
            },
            object : BaseSubscribe<order.OrderRenew.Resp>(mLoad) {
                override fun onNext(resp: order.OrderRenew.Resp) {
                    super.onNext(resp)
                    val intent1 = Intent(mApplication, PayActivity::class.java)
                    intent1.putExtra("info", resp as Serializable)
                    intent1.putExtra("did", did)
                    // The parameter name shadows the property, so the device name is read through
                    // the outer this and the plan name is sent as service_detail.
                    intent1.putExtra("service_name", this@CloudVideoOrderViewModel.name)
                    intent1.putExtra("service_detail", name)
                    intent1.putExtra("orderSub", sub)
                    mJump.value = intent1
                }
            })

    }

    /**
     * Any ServiceBus event posted on the main thread reloads the whole screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(bus: ServiceBus) {
        initTime()
    }

    fun createOrder(
        skuName: String,
        upgrade: Int,
        orderId: String,
        info: order.OrderCreate.SkuInfo?,
        sub: Int
    ) {
        // Unlike renew, the order is created against did and the chosen SKU, with upgrade and the
        // existing orderId passed through.
        RpcManager.getInstance().createOrder(
            UserCache.INSTANCE.accessToken,
            sub,
            did,
            upgrade,
            orderId,
            info,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    createOrder(skuName, upgrade, orderId, info, sub)
                }
            }, object : BaseSubscribe<order.OrderCreate.Resp>(mLoad) {
                override fun onNext(resp: order.OrderCreate.Resp) {
                    super.onNext(resp)
                    val intent1 = Intent(mApplication, PayActivity::class.java)
                    // The create response is repacked as an OrderRenew.Resp, so PayActivity gets
                    // the same info type from both renew and createOrder.
                    intent1.putExtra(
                        "info",
                        order.OrderRenew.Resp.newBuilder().setOrderId(resp.orderId)
                            .setPayPrice(resp.payPrice).setUint(resp.uint).build() as Serializable
                    )
                    intent1.putExtra("did", did)
                    intent1.putExtra("service_name", name)
                    intent1.putExtra("service_detail", skuName)
                    intent1.putExtra("sku_code", info?.skuCode)
                    // Auto-renew only applies to non-flow orders placed with sub == 1; for
                    // example, flowService true with sub 1 sends false.
                    intent1.putExtra("orderSub", !flowService && sub == 1)
                    mJump.value = intent1
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Marks the load as failed after the base handling, so the screen leaves its
                    // loading state.
                    mLoad.value = LoadState.FAIL
                }

            })
    }


    fun initTime() {
        // Set before the request starts; the grpc success block only writes uiState.
        mLoad.value = LoadState.LOADING
        grpc({

            // The device is fetched once and kept, because name and isCar read it later.
            if (device == null) {
                device = DeviceCache.INSTANCE.deviceAddQuery(did ?: "", object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        initTime()
                    }
                })
            }
            // Only the first entry of servicesList is used; an empty list takes the no-service
            // branch below.
            val service: clouds.CSCfgByUser.Resp =
                RpcManager.getInstance().getCSCfgByUser(UserCache.INSTANCE.accessToken,
                    mutableListOf(did), object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            initTime()
                        }
                    })
            val dev = DeviceCache.INSTANCE.deviceAddQuery(did ?: "", object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    initTime()
                }
            })

            // The freshly queried device's model config decides type; for example, a config whose
            // first entry has clouds == 1 gives type 5 unless flowService is set.
            val config = ModeConfigUtil.getModelConfig(dev.modelConfig)
            type =
                if (flowService) 6 else if (config?.mconf?.get(0)?.conf?.clouds == 1) 5 else 1

            logE("cloud order spuType $type")
            var info: FlowInfo? = null
            // With a service, the order list is fetched for that service's orderId, and the first
            // order supplies the subscription flag, plan name and details.
            if (service.servicesList.isNotEmpty()) {
                val order = RpcManager.getInstance().getOrderList(
                    UserCache.INSTANCE.accessToken, 1, 1,
                    0,
                    0L,
                    0L,
                    service.servicesList[0].order.orderId,
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            initTime()
                        }
                    })
                // Flow info is only wanted for flow services or car models; a failure is printed
                // and info stays null, so the rest of the load still goes on.
                if (type == 6 || isCar()) {
                    try {
                        val flow =
                            RpcManager.getInstance().uSDeviceFlowGet(
                                UserCache.INSTANCE.accessToken,
                                listOf(did),
                                object : TokenRefreshListener(mApplication) {
                                    override fun loadAgain() {
                                        initTime()
                                    }
                                }
                            )
                        if (flow.infoList.isNotEmpty()) {
                            info = flow.infoList.first()
                            logE("flow info $info")
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }


                val sku = RpcManager.getInstance().getSKUList(UserCache.INSTANCE.accessToken, did, 1, type, object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        initTime()
                    }
                })
                // Expiry in seconds is scaled to milliseconds here, unlike the seconds comparison
                // in createServiceView.
                val end = (service.servicesList[0].serviceExpiredTimesec * 1000) > System.currentTimeMillis()
                val ser = ServiceInfo(service.servicesList[0])
                ser.sub = order.ordersList[0].isSub == 1
                ser.name = order.ordersList[0].skus.name
                // Malformed or missing detail JSON yields a null des, which hides the tip icon.
                ser.des = try {
                    gson.fromJson(order.ordersList[0].skus.detailsInfo, SkuDes::class.java)
                } catch (e: Exception) {
                    null
                }
                // keep time of the currently ordered sku, 0 if it is not in the list
                var endTime = 0
                // Finds the SKU that matches the service's order; when none matches, endTime stays
                // 0 and ser.time is left unset.
                for (skuInfo in sku.skusList) {
                    if (service.servicesList[0].order.skuCode == skuInfo.skuCode) {
                        val startTime = skuInfo.serviceTimesec
                        endTime = skuInfo.keepTimesec
                        ser.time = TimeFormat.secToDay(skuInfo.keepTimesec)
                        break
                    }
                }

                if (service.servicesList[0].order.orderType == 6) {
                    ser.free = true
                }
                // Groups SKUs by keep time in ascending key order; for example keep times 30, 30
                // and 90 give {30: [a, b], 90: [c]}.
                val conditionE = TreeMap<Int, MutableList<SkuGood>>()
                sku.skusList.forEach {
                    if (conditionE[it.keepTimesec] == null) {
                        conditionE[it.keepTimesec] = mutableListOf()
                    }
                    try {
                        // A SKU whose details fail to parse is dropped, but the group already
                        // created for its keep time stays, possibly empty.
                        conditionE[it.keepTimesec]?.add(
                            SkuGood(
                                it,
                                service.servicesList[0].order.orderType != 6 && it.keepTimesec > endTime && end,
                                gson.fromJson(it.detailsInfo, SkuDes::class.java)
                            )
                        )
                    } catch (e: Exception) {

                    }
                }
                conditionE.forEach {
                    val key = it.key
                    val size = it.value.size
                    logE("keepTime $key  $size")
                }
                // The Triple holds goods, service info and flow info, which the success block
                // destructures into uiState.
                return@grpc Triple(conditionE, ser, info)
            } else {
                val sku = RpcManager.getInstance().getSKUList(
                    UserCache.INSTANCE.accessToken,
                    did,
                    1,
                    type,
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            initTime()
                        }
                    }
                )
                // Without a service every good is built with false, since there is no current plan
                // to compare keep times against.
                val conditionE = TreeMap<Int, MutableList<SkuGood>>()
                sku.skusList.forEach {
                    if (conditionE[it.keepTimesec] == null) {
                        conditionE[it.keepTimesec] = mutableListOf()
                    }
                    try {
                        conditionE[it.keepTimesec]?.add(
                            SkuGood(
                                it,
                                false,
                                gson.fromJson(it.detailsInfo, SkuDes::class.java)
                            )
                        )
                    } catch (e: Exception) {

                    }
                }
                if (type == 6 || isCar()) {
                    try {
                        val flow =
                            RpcManager.getInstance().uSDeviceFlowGet(
                                UserCache.INSTANCE.accessToken,
                                listOf(did),
                                object : TokenRefreshListener(mApplication) {
                                    override fun loadAgain() {
                                        initTime()
                                    }
                                }
                            )
                        if (flow.infoList.isNotEmpty()) {
                            info = flow.infoList.first()
                            logE("flow info $info")
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // A null serviceInfo is how uiState tells the screen that no service exists.
                return@grpc Triple(conditionE, null, info)
            }
        }, { (map, serviceInfo, flowInfo) ->
            uiState.update {
                // The goods map is copied into a new TreeMap, and loadService marks that at least
                // one load has finished.
                it.copy(
                    flowService = flowService,
                    loadService = true,
                    serviceInfo = serviceInfo,
                    flowInfo = flowInfo,
                    goods = TreeMap(map)
                )
            }
        })
    }

    /**
     * The cover is built from the first device's `modelCode` and first model picture. It is set
     * only when a picture exists. Errors leave `cover` unchanged, and no retry follows a token
     * refresh.
     */
    fun loadCover() {
        RpcManager.getInstance()
            .deviceAddQuery(
                UserCache.INSTANCE.accessToken,
                mutableListOf(did),
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {

                    }
                }, object : BaseSubscribe<userdevice.DeviceAddQuery.Resp>() {
                    override fun onNext(t: userdevice.DeviceAddQuery.Resp) {
                        // The null-safe chain guards both lists, so the indexed reads below only
                        // run when a device and a picture exist.
                        val pic = t.didsList.firstOrNull()?.modelPicList?.firstOrNull()
                        if (pic != null) {
                            uiState.update {
                                it.copy(
                                    cover = "http://img.example//${t.didsList[0].modelCode}/${
                                        t.didsList[0].modelPicList[0].toString()
                                    }.png"
                                )
                            }
                        }
                    }

                    override fun onError(e: Throwable) {

                    }
                }
            )
    }

    fun isCar(): Boolean {
        // Parses the cached device's model config; with no device loaded yet the answer is false.
        val mode = device?.let {
            ModeConfigUtil.isCar(
                gson.fromJson(
                    it.modelConfig, ModeConfig::class.java
                )
            )
        }
        return mode ?: false


    }

    /**
     * Opts this view model into event bus use; the update handler above only receives ServiceBus
     * events while it is registered.
     */
    override fun useEventBus(): Boolean = true

}

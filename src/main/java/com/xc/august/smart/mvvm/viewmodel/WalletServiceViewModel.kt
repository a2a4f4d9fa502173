/*
 * Lists the user's devices one page at a time together with the service configured for each, and
 * starts renewing a service by handing an order to PayActivity. getBugService fetches a page of
 * devices, indexes them by did in map and dids, asks for the services of those dids, and joins
 * each service with its device's info into WalletService rows for a WalletServiceAdapter. renew
 * chains an order lookup and a renew call, then emits an Intent through mJump. A ServiceBus event
 * resets index and refreshes the list.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.LoadState
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.WalletService
import com.xc.august.smart.entries.bus.ServiceBus
import com.xc.august.smart.mvvm.activity.PayActivity
import com.xc.august.smart.mvvm.adapter.WalletServiceAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletServiceViewModel(application: Application):MiddleViewModel(application) {

    val mAdapter = MutableLiveData<WalletServiceAdapter>()

    /**
     * Next device page to request; advanced after each successful load and reset to 1 by update.
     */
    var index = 1
    private val size = 15

    /**
     * Rebuilt on every call from the current device page, so each returned service can find its
     * device's name, pictures and model.
     */
    private val map = HashMap<String,DeviceAdvinfo>()
    private val dids = mutableListOf<String>()

    fun getBugService(load:Boolean = false){
        grpc({
            val resList = RpcManager.getInstance().deviceList(UserCache.INSTANCE.accessToken,index,size,0,0,object :TokenRefreshListener(mApplication){
                override fun loadAgain() {
                    getBugService(load)
                }
            })
            map.clear()
            dids.clear()
            resList.ownerDidsList.forEach {
                map[it.bi.did] = it
                dids.add(it.bi.did)
            }
            val res = RpcManager.getInstance().getCSCfgByUser(UserCache.INSTANCE.accessToken,dids,object :TokenRefreshListener(mApplication){
                override fun loadAgain() {
                    getBugService(load)
                }
            })
            val list = mutableListOf<WalletService>()
            if (!map.isEmpty()){
                res.servicesList.forEach {
                    // Each service's deviceId has to be one of the requested dids, otherwise the
                    // !! throws inside the request block.
                    val deviceAdvinfo = map[it.deviceId]!!
                    val service = WalletService(deviceAdvinfo.name,deviceAdvinfo.modelPicList,deviceAdvinfo.modelCode,
                        ModeConfigUtil.getClassCode(deviceAdvinfo),it,resList.total.toInt())
                    list.add(service)
                }
            }
            list
        },{
            // An empty list gives total 0, so the end check is true.
            val total = if (it.isEmpty()) 0L else it[0].total.toLong()
            // e.g. index 1, size 15, total 10 gives 15 >= 10, so loading stops on the first page.
            var end = (index*size >=total)
            // end is applied only when the adapter is first created; later pages go through
            // loadMoreData without it.
            if (mAdapter.value == null){
               mAdapter.value =  WalletServiceAdapter(R.layout.item_wallet_service,it, total)
                if (end){
                    mAdapter.value?.loadMoreEnd()
                }
            }else{
                if (load){
                    mAdapter.value?.loadMoreData(it)
                }else{
                    mAdapter.value?.setNewData(it)
                }
            }
            index++
        }, adapter = mAdapter.value)
    }

    fun renew(name:String, orderId:String?, did:String?){
        mLoad.value = LoadState.LOADING
        // A token refresh in either call restarts the whole renew from this lookup.
        RpcManager.getInstance().getOrderList(UserCache.INSTANCE.accessToken,1,1,0,
            0,0,orderId,object :TokenRefreshListener(mApplication){
                override fun loadAgain() {
                    renew(name,orderId,did)
                }
            },object :BaseSubscribe<order.OrderRetrieve.Resp>(autoToast = true){
                override fun onNext(t: order.OrderRetrieve.Resp) {
                    super.onNext(t)
                    // The lookup by orderId with page 1 and size 1 supplies the sku name and the
                    // subscription flag shown on the payment screen; it needs at least one order
                    // in the response.
                    val orderInfo = t.ordersList[0]
                    val skuName = orderInfo.skus.name
                    RpcManager.getInstance().renew(UserCache.INSTANCE.accessToken,orderId,object :TokenRefreshListener(mApplication){
                        override fun loadAgain() {
                            renew(name,orderId,did)
                        }
                    },object :BaseSubscribe<order.OrderRenew.Resp>(mLoad = mLoad){
                        override fun onNext(t: order.OrderRenew.Resp) {
                            super.onNext(t)
                            val intent = Intent(mApplication,PayActivity::class.java)
                            intent.putExtra("info",t)
                            intent.putExtra("did",did)
                            intent.putExtra("service_name",name)
                            intent.putExtra("service_detail",skuName)
                            intent.putExtra("orderSub",orderInfo.isSub == 1)
                            mJump.value = intent
                        }
                    })

                }

                // FAIL is set here only for the lookup; the renew call reports through the mLoad
                // passed to its subscriber.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mLoad.value = LoadState.FAIL
                }
            })
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(serviceBus: ServiceBus){
        // A refresh starts again from the first page and replaces the adapter's list, since load
        // defaults to false.
        index = 1
        getBugService()
    }

}

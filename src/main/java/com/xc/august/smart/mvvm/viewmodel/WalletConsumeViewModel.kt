/*
 * Loads the user's orders for the startTime to endTime range one page at a time and turns them
 * into month header sections, each followed by its order sections, for a ConsumeRecordAdaptar
 * published through mAdapter. lastTime holds the month of the previous order across pages, so a
 * page that continues the same month adds no second header. A ServiceBus event resets page to 1
 * and reloads.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.OrderInfoSection
import com.xc.august.smart.entries.bus.ServiceBus
import com.xc.august.smart.mvvm.adapter.ConsumeRecordAdaptar
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import java.text.SimpleDateFormat
import order.OrderRetrieve.Resp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletConsumeViewModel(application: Application):MiddleViewModel(application) {

    var startTime:Long = 0L
    var endTime:Long = 0L

    var page = 1
    var pageSize = 10

    val mAdapter = MutableLiveData<ConsumeRecordAdaptar>()

    /**
     * load appends the result to the existing adapter and otherwise replaces its list; clear
     * forgets the last header month before grouping starts.
     */
    fun getOrderList(load:Boolean = false,clear:Boolean = false){
        RpcManager.getInstance().getOrderList(UserCache.INSTANCE.accessToken,page,pageSize,1,
            startTime,endTime,"",object :TokenRefreshListener(mApplication){
                override fun loadAgain() {
                    getOrderList(load,clear)
                }

            },object : BaseSubscribe<Resp>(token = mAdapter.value){
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    if (clear){
                        lastTime = ""
                    }
                    val data = mutableListOf<OrderInfoSection>()
                    t.ordersList.forEach {
                        // payTime is multiplied by 1000, taking it as seconds, to get
                        // milliseconds; orders in one month share one header, e.g. two orders paid
                        // in the same month give header, order, order.
                        val dataString = format.format(it.payTime*1000)
                        if (lastTime!=dataString){
                            data.add(OrderInfoSection(true,dataString))
                            lastTime = dataString
                        }
                        data.add(OrderInfoSection(it))
                    }
                    if (mAdapter.value == null){
                        mAdapter.value = ConsumeRecordAdaptar(R.layout.item_wallet_consume_one,R.layout.item_wallet_consume_header,data)
                    }else{
                        if (load){
                            // The flag is true once the fetched rows cover t.total, e.g. page 2,
                            // pageSize 10 and total 18 give 20 >= 18.
                            mAdapter.value?.loadMoreData(data,page*pageSize>=t.total)
                        }else{
                            // An empty refresh still shows a header for the month of startTime.
                            if (data.isEmpty()){
                                lastTime = format.format(startTime*1000)
                                data.add(OrderInfoSection(true,lastTime))
                            }
                            mAdapter.value?.setNewData(data)
                        }
                    }
                    // Advanced after every success, so the next call asks for the following page.
                    page++
                }
            })
    }

    val format = SimpleDateFormat("yyyy-MM")

    var lastTime = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(serviceBus: ServiceBus){
        page = 1
        getOrderList(clear = true)
    }

    override fun useEventBus(): Boolean {
        return true
    }

}

/*
 * Loads the user's balance bill records from the RPC layer one page at a time and turns each
 * response into month header rows and bill rows for a WalletTopUpAdapter held in LiveData. The
 * first response creates the adapter, and later responses either append to it or replace its data.
 * page and lastTime carry state between responses, so a month header is not repeated where a page
 * boundary falls inside a month. A WalletBus event restarts the list from page 1.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.BalanceBillInfoSection
import com.xc.august.smart.entries.bus.WalletBus
import com.xc.august.smart.mvvm.adapter.WalletTopUpAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import wallet.BalanceBillList.Resp

class WalletTopUpViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * Both bounds are sent with every request; startTime is multiplied by 1000 before formatting,
     * so it is read as seconds.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    /**
     * The next page to request: it is incremented after each successful response and reset to 1 by
     * update.
     */
    var page = 1
    val pageSize = 10
    val mAdapter = MutableLiveData<WalletTopUpAdapter>()
    /**
     * The month of the last header emitted, compared against each bill's month to decide whether a
     * new header is needed.
     */
    var lastTime = ""
    val format = SimpleDateFormat("yyyy-MM")

    fun getTopUpRecord(load: Boolean = false,clear: Boolean = false) {
        RpcManager.getInstance().balanceBillList(UserCache.INSTANCE.accessToken, page, pageSize, mutableListOf(1, 2, 3, 4), startTime, endTime,"",object :TokenRefreshListener(getMApplication()){
                override fun loadAgain() {
                    // Re-issues the same request with the same load and clear flags.
                    getTopUpRecord(load, clear)
                }
            },
            object : BaseSubscribe<Resp>(response = mAdapter.value) {
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    // Clearing lets the first bill of a fresh list always get its own header.
                    if (clear) lastTime = ""
                    val list: MutableList<BalanceBillInfoSection> = mutableListOf()
                    // Insert a month header whenever the month of the bill changes
                    t.billInfosList.forEach {
                        // For bills whose months run A, A, B, this yields header A, bill, bill,
                        // header B, bill.
                        val time = format.format(it.lastTime*1000)
                        if (lastTime != time) {
                            list.add(BalanceBillInfoSection(true, time))
                            lastTime = time
                        }
                        list.add(BalanceBillInfoSection(it))
                    }
                    when {
                        // The first response builds the adapter whatever load and clear are.
                        mAdapter.value == null -> {
                            mAdapter.value = WalletTopUpAdapter(R.layout.item_wallet_consume_one, R.layout.item_wallet_consume_header, list)
                        }
                        load -> {
                            // The flag marks the last page: with page 3 and pageSize 10, 30 >=
                            // total 25 is true.
                            mAdapter.value?.loadMoreData(list, page * pageSize >= t.total)
                        }
                        else -> {
                            // An empty refresh still shows the header for startTime's month.
                            if (list.isEmpty()) {
                                val time = format.format(startTime * 1000)
                                lastTime = time
                                list.add(BalanceBillInfoSection(true, time))
                            }
                            mAdapter.value?.setNewData(list)
                        }
                    }
                    page += 1
                }
            })

    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(bus: WalletBus) {
        // The page is reset before reloading so the first page is fetched again.
        page = 1
        getTopUpRecord(clear = true)
    }
}

/*
 * Loads pass rules from the server fifteen per page and shows them through a TrafficRulesAdapter
 * in mAdapter, which is created on the first response. page names the next page to fetch: it
 * starts at 1 and advances after every successful response. A RuleBus event resets page to 1 and
 * reloads the first page in place of the current rows. deleteRule removes a rule on the server and
 * then drops its row from the adapter.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.RuleBus
import com.xc.august.smart.entries.TrafficRule
import com.xc.august.smart.mvvm.adapter.TrafficRulesAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TimeTaskUtil
import com.xc.august.smart.utils.TokenRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrafficRulesViewModel(application: Application) : MiddleViewModel(application) {
    val mAdapter = MutableLiveData<TrafficRulesAdapter>()
    var page = 1
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * When load is true the response is appended and the load-more state is updated; when it is
     * false the rows are replaced.
     */
    fun getTrafficRules(load:Boolean = false){
        RpcManager.getInstance().passRuleList(UserCache.INSTANCE.accessToken, page, 15, object : TokenRefreshListener(mApplication){
            override fun loadAgain() {
                getTrafficRules(load)
            }
        }, object : BaseSubscribe<faceUser.PassRuleList.Resp>(
            mLoad,load,mAdapter.value,load
        ){
            override fun onNext(t: faceUser.PassRuleList.Resp) {
                super.onNext(t)
                val rules: MutableList<TrafficRule> = mutableListOf()
                for (item in t.rulesList){
                    // Only the first time slot of each rule's schedule feeds the start and end
                    // labels.
                    val startTimeName: String = TimeTaskUtil.getStartTimeName(item.tt.getTime(0).startSec)
                    val endTimeName: String = TimeTaskUtil.getEndTimeName(item.tt.getTime(0).endSec, item.tt.getTime(0).startSec)
                    rules.add(TrafficRule(item,startTimeName,endTimeName))
                }
                if (mAdapter.value == null){
                    mAdapter.value = TrafficRulesAdapter(R.layout.item_traffic_rule, rules)
                }else{
                    if (load) {
                        mAdapter.value?.addData(rules)
                        // With 15 rows per page, page 2 and a total of 30 give 30 >= 30, so
                        // loading more ends.
                        if (page * 15 >= t.total) {
                            mAdapter.value?.loadMoreEnd()
                        }else{
                            mAdapter.value?.loadMoreComplete()
                        }
                    } else {
                        mAdapter.value?.setNewData(rules)
                    }
                }
                page++
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(ruleBus: RuleBus){
        page = 1
        getTrafficRules()
    }

    fun deleteRule(ruleId : String, position: Int) {
        // Captures the row object so it can be found by identity even if the list changes while
        // the request runs.
        val rule = mAdapter.value?.data?.getOrNull(position)
        RpcManager.getInstance().passRuleDel(UserCache.INSTANCE.accessToken, ruleId, object: TokenRefreshListener(mApplication){
            override fun loadAgain() {
                // A retry looks up the captured row's current index and keeps the original
                // position only when the adapter has no data.
                deleteRule(ruleId, mAdapter.value?.data?.indexOfFirst { it === rule } ?: position)
            }
        }, object: BaseSubscribe<faceUser.PassRuleDel.Resp>(mLoad){
            override fun onNext(t: faceUser.PassRuleDel.Resp) {
                super.onNext(t)
                // Removes the row that was at the requested position, wherever it is now.
                val index = mAdapter.value?.data?.indexOfFirst { it === rule } ?: -1
                if (index >= 0) {
                    mAdapter.value?.remove(index)
                }
            }
        })
    }
}

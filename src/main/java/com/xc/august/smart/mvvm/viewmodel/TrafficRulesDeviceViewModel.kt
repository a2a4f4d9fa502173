/*
 * Lists the pass rules for one visitor (peopleId) and pairs each rule with its device record as a
 * FaceRule row. The rows are shown by the RuleDeviceAdapter published in mAdapter. Loading runs on
 * the IO dispatcher, the adapter is updated on Main, and mLoad gets SUCCESS or NETERROR. Deleting
 * a rule removes its row once the server replies, and a RuleBus event reloads the whole list.
 * peopleId is lateinit, so it must be set before any call.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bradalia.lib.base.LoadState
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.FaceRule
import com.xc.august.smart.entries.RuleBus
import com.xc.august.smart.mvvm.adapter.RuleDeviceAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener


import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrafficRulesDeviceViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * 访客id
     */
    lateinit var peopleId:String
    val mAdapter = MutableLiveData<RuleDeviceAdapter>()

    fun getRulesDevice() {
        // These RpcManager calls return their results directly and run one after another. With n
        // rules, a load makes n + 1 requests.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val arr = ArrayList<FaceRule>()
                val list = RpcManager.getInstance().passRuleListByPid(
                    UserCache.INSTANCE.accessToken,
                    peopleId,
                    "",
                    object : TokenRefreshListener(mApplication) {
                        // A new load is started before cancel() is called. The
                        // CancellationException this raises is rethrown below, so it does not post
                        // NETERROR.
                        override fun loadAgain() {
                            getRulesDevice()
                            cancel()
                        }
                    }
                )

                list.rulesList.forEach { rule ->
                    val didRule = RpcManager.getInstance().deviceAddQuery(
                        UserCache.INSTANCE.accessToken,
                        mutableListOf(rule.did),
                        object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                getRulesDevice()
                                cancel()
                            }
                        }
                    )
                    // Only one did was queried, so the first entry is used. An empty didsList
                    // throws here, and the outer catch turns that into NETERROR.
                    val advinfo = didRule.didsList[0]
                    arr.add(FaceRule(rule, advinfo))
                }
                withContext(Dispatchers.Main) {
                    // The first load creates the adapter. Later loads only replace its data, so
                    // observers keep the same adapter instance.
                    if (mAdapter.value == null) {
                        mAdapter.value = RuleDeviceAdapter(R.layout.item_rule_device, arr)
                    } else {
                        mAdapter.value?.setNewData(arr)
                    }
                }
                try {
                    mLoad.postValue(LoadState.SUCCESS)
                } catch (e: Exception) {
                    mLoad.postValue(LoadState.NETERROR)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine really stops, instead of being
                // reported as a network error.
                if (e is CancellationException) throw e
                mLoad.postValue(LoadState.NETERROR)
            }
        }
    }

    fun deleteRuleAndDevice(did: String, ruleId: String, position: Int) {
        // The row object is captured before the request is sent. getOrNull gives null for a
        // position outside the list.
        val item = mAdapter.value?.data?.getOrNull(position)
        val t = object : BaseSubscribe<faceUser.PassRuleSet.Resp>(mLoad) {
            override fun onNext(t: faceUser.PassRuleSet.Resp) {
                super.onNext(t)
                // The row that was at the given position when the delete started is removed, wherever it is now.
                val index = mAdapter.value?.data?.indexOfFirst { it === item } ?: -1
                if (index >= 0) mAdapter.value?.remove(index)
            }
        }
        // The rule is sent with did and a one-element list holding peopleId. A retry passes the
        // original position again.
        RpcManager.getInstance().passRuleSet(UserCache.INSTANCE.accessToken, did, ruleId, mutableListOf(peopleId), 1, object : TokenRefreshListener(mApplication) {
            override fun loadAgain() {
                deleteRuleAndDevice(did, ruleId, position)
            }
        }, t)
    }




    /**
     * Runs on the main thread and reloads every rule and device, not just the changed one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(ruleBus: RuleBus) {
        getRulesDevice()
    }

    /**
     * Returning true registers this view model for the RuleBus subscription above.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Rebuilt on every read from the current rows, in adapter order. It is empty until the first
     * load has created the adapter.
     */
    val dids: ArrayList<String> get() {
        val arr = ArrayList<String>()
        mAdapter.value?.data?.forEach {
            arr.add(it.rule.did)
        }
        return arr
    }
}

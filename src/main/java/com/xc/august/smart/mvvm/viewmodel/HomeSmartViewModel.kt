/*
 * Loads a place's security modes, scenes and automation rules over RPC and turns them into one
 * sectioned list for a HomeSmartAdapter exposed through mAdapter. getPlaceInfo makes all calls in
 * order inside grpc's first lambda and hands the built list to the second, which creates the
 * adapter once and afterwards only refreshes its data. Place changes from the event bus are
 * relayed through placeChange.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.AutoRuleBean
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.HomeSmartAdapter
import com.xc.august.smart.utils.TokenRefreshListener
import common.place.PlaceInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeSmartViewModel(application: Application) : HomePlaceBaseViewModel(application) {
    /**
     * Set only on the first successful load; later loads call setNewData on this same adapter, so
     * observers see one instance rather than a new value per refresh.
     */
    val mAdapter = MutableLiveData<HomeSmartAdapter>()
    val placeChange = MutableLiveData<PlaceInfo>()

    override fun useEventBus() = true

    fun getPlaceInfo(placeId: String, show: Boolean = true) {
        grpc({
            val accessToken = UserCache.INSTANCE.accessToken
            val resp = RpcManager.getInstance().sceneList(accessToken, placeId, object :
                TokenRefreshListener(mApplication) {
                // After a token refresh the whole load repeats with show false, not just this
                // call, so every section is rebuilt.
                override fun loadAgain() = getPlaceInfo(placeId, false)
            })
            val resp1 = RpcManager.getInstance().autoRuleList(accessToken, placeId, object :
                TokenRefreshListener(mApplication) {
                override fun loadAgain() = getPlaceInfo(placeId, false)
            })
            val resp2 = RpcManager.getInstance().securityList(accessToken, placeId, object :
                TokenRefreshListener(mApplication) {
                override fun loadAgain() = getPlaceInfo(placeId, false)
            })
            // Section codes used here: 1 header text, 4 the whole security response, 3 one scene,
            // 2 one automation rule; sections go security, scenes, then rules.
            val list = ArrayList<HomeSmartAdapter.HomeSmartSection<*>>()
            // A section and its header appear only when that response list is non-empty.
            if (resp2.sectInfoList.isNotEmpty()) {
                list.add(HomeSmartAdapter.HomeSmartSection(string(mApplication, R.string.place_security_mode), 1))
                list.add(HomeSmartAdapter.HomeSmartSection(resp2, 4))
            }
            if (resp.scenesList.isNotEmpty()) {
                list.add(HomeSmartAdapter.HomeSmartSection(string(mApplication, R.string.place_scene_mode), 1))
                resp.scenesList.forEach { sceneInfo ->
                    list.add(HomeSmartAdapter.HomeSmartSection(sceneInfo, 3))
                }
            }
            if (resp1.rulesList.isNotEmpty()) {
                // This header is added before rules are filtered, so it stays even if no rule
                // produces a row.
                list.add(HomeSmartAdapter.HomeSmartSection(string(mApplication, R.string.place_auto_rule), 1))
                resp1.rulesList.forEach { ruleInfo ->
                    if (ruleInfo.rhsList.isNotEmpty()) {
                        val rhs = ruleInfo.rhsList.first()
                        // Action classes other than 20, 10 and 1 add no row.
                        when (rhs.actionClass) {
                            // Security modes other than 1, 2 or 3 add no row.
                            20 -> {
                                //安防布防撤防在家
                                when (rhs.securityMode) {
                                    1 -> {
                                        val bean = AutoRuleBean(ruleInfo, imgRes = R.drawable.security_leave_icon)
                                        list.add(HomeSmartAdapter.HomeSmartSection(bean, 2))
                                    }
                                    2 -> {
                                        val bean = AutoRuleBean(ruleInfo, imgRes = R.drawable.security_at_home_icon)
                                        list.add(HomeSmartAdapter.HomeSmartSection(bean, 2))
                                    }
                                    3 -> {
                                        val bean = AutoRuleBean(ruleInfo, imgRes = R.drawable.security_cancel_icon)
                                        list.add(HomeSmartAdapter.HomeSmartSection(bean, 2))
                                    }
                                }
                            }
                            10 -> {
                                //动态场景动作
                                val bean = AutoRuleBean(ruleInfo, imgRes = R.drawable.scene_default_icon)
                                list.add(HomeSmartAdapter.HomeSmartSection(bean, 2))
                            }
                            // Without a device id the default scene icon is used; otherwise one
                            // extra deviceAddQuery call is made for each such rule.
                            1 -> {
                                //动态智能动作
                                if (rhs.cmd.did.isNullOrEmpty()) {
                                    val bean = AutoRuleBean(ruleInfo, imgRes = R.drawable.scene_default_icon)
                                    list.add(HomeSmartAdapter.HomeSmartSection(bean, 2))
                                } else {
                                    val resp = RpcManager.getInstance()
                                        .deviceAddQuery(UserCache.INSTANCE.accessToken, mutableListOf(rhs.cmd.did), object : TokenRefreshListener(mApplication) {
                                            override fun loadAgain() = getPlaceInfo(placeId, false)
                                        })
                                    // Only the first returned device is used; an empty result
                                    // falls back to the default icon.
                                    val device = resp.didsList.firstOrNull()
                                    val bean = if (device != null) AutoRuleBean(ruleInfo, device)
                                    else AutoRuleBean(ruleInfo, imgRes = R.drawable.scene_default_icon)
                                    list.add(HomeSmartAdapter.HomeSmartSection(bean, 2))
                                }
                            }
                        }
                    }
                }
            }
            list
        }, {
            if (mAdapter.value == null) {
                mAdapter.value = HomeSmartAdapter(it)
            } else {
                mAdapter.value?.setNewData(it)
            }
        }, show)
    }

    /**
     * Delivered on the main thread, so the LiveData value can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changePlace(bus: PlaceInfo) {
        placeChange.value = bus
    }


}

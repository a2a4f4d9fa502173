/*
 * Loads the user's places over RPC and keeps them in two forms: the topPlace LiveData and the
 * plain places list. Both end with an extra "personal devices" entry whose id is "0". EventBus
 * refresh events rebuild places the same way, and removePlace edits it in place. The remaining
 * methods each wrap one RPC action (scene, rule, security, invite reply) in the grpc or ipcUI
 * helpers. Every call passes a TokenRefreshListener whose loadAgain reruns the same method with
 * the same arguments, so a refreshed token repeats the whole request.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.bus.PlaceInfoBus
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.flutter.PlaceInfoCacheManager
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.place.PlaceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class HomePlaceBaseViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * Filled only when getPlaces is called with isTopPlace set to true; the default call writes to
     * places instead.
     */
    val topPlace = MutableLiveData<MutableList<PlaceInfo>>()

    //家庭列表
    public var places: MutableList<PlaceInfo>? = null
        get() {
            return field
        }

    /**
     * Asks for page 1 with a page size of Int.MAX_VALUE so that every place arrives in a single
     * response.
     */
    fun getPlaces(isTopPlace: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var placeList = RpcManager.getInstance().placeList(
                    UserCache.INSTANCE.getAccessToken(),
                    1,
                    Int.MAX_VALUE,
                    object : TokenRefreshListener(mApplication) {
                        // The retry keeps isTopPlace, so after a token refresh the result lands
                        // where the original call asked for it.
                        override fun loadAgain() {
                            getPlaces(isTopPlace)
                        }
                    }
                ).placesList
                // Copies the response into a list this code owns, so the synthetic entry can be
                // appended without touching the response object.
                val newPlaceList: MutableList<PlaceInfo> = ArrayList()
                for (e in placeList) {
                    newPlaceList.add(e)
                }
                withContext(Dispatchers.Main) {
                    //通知下单例，刷新flutter家庭列表
                    PlaceInfoCacheManager.INSTANCE.updateFlutterPlaceInfoList(newPlaceList)
                }
                // Synthetic entry with id "0" and state 1, added last: if the server returns 2
                // places, the published list holds 3, and the personal-devices item is at index 2.
                val build = PlaceInfo.newBuilder()
                    .setPlaceId("0")
                    .setState(1)
                    .setPlaceName(string(mApplication!!, R.string.home_personal_devices))
                    .build()
                newPlaceList.add(build)
                when (isTopPlace) {
                    true -> withContext(Dispatchers.Main) {
                        topPlace.value = newPlaceList
                    }
                    false -> withContext(Dispatchers.Main) {
                        // Clears and refills the existing list instead of assigning a new one, so
                        // code that holds the same list reference sees the new contents.
                        if (places != null) {
                            places?.clear()
                        } else {
                            places = mutableListOf()
                        }
                        places?.addAll(newPlaceList)
                    }
                }
            } catch (e: Exception) {
                // On any failure the error is only logged; topPlace and places keep their previous
                // values.
                Log.e("getPlaces", "e  " + e)
            }
        }
    }

    /**
     * Runs on the main thread. It acts only when places has already been loaded and the event
     * carries at least one place, so an empty event never wipes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(placeBus: PlaceInfoBus) {
        if (!placeBus.getNewPlaceList().isEmpty()) {
            if (places != null) {
                places?.clear()
                places?.addAll(placeBus.getNewPlaceList())
                places?.add(
                    PlaceInfo.newBuilder()
                        .setPlaceId("0")
                        .setState(1)
                        .setPlaceName(string(mApplication!!, R.string.home_personal_devices))
                        .build()
                )
            }
        }
    }

    fun sceneActive(sceneId: String) {
        // The first lambda performs the RPC and the second runs after it succeeds, here showing a
        // success toast.
        grpc({
            RpcManager.getInstance()
                .sceneActive(UserCache.INSTANCE.getAccessToken(), sceneId, object :
                    TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        sceneActive(sceneId)
                    }
                })
        }, { showToast(mApplication, string(mApplication!!, R.string.success)) });
    }

    fun ruleActive(
        placeId: String,
        ruleId: String,
        prio: Int,
        enable: Int,
        succ: (() -> Unit)? = null,
        error: (() -> Unit)? = null
    ) {
        // Both callbacks are optional, so callers that pass neither still trigger the rule change.
        ipcUI({
            RpcManager.getInstance().autoRuleSet(
                UserCache.INSTANCE.getAccessToken(),
                placeId,
                ruleId, prio, enable, object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        ruleActive(placeId, ruleId, prio, enable, succ, error)
                    }
                }
            )
        }, {
            if (succ != null) {
                succ.invoke()
            }
        }, {
            if (error != null) {
                error.invoke()
            }
        })
    }

    fun securityActive(
        placeId: String,
        type: Int,
        succ: ((resp: placerules.SecurityList.Resp) -> Unit)
    ) {
        // Sets the security mode first and then fetches the security list. Only the list response,
        // the lambda's last value, reaches succ. A token refresh in either call reruns both steps.
        grpc({
            RpcManager.getInstance().securityActive(
                UserCache.INSTANCE.getAccessToken(),
                placeId,
                type,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        securityActive(placeId, type, succ)
                    }
                }
            )
            RpcManager.getInstance().securityList(
                UserCache.INSTANCE.getAccessToken(),
                placeId,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        securityActive(placeId, type, succ)
                    }
                }
            )
        }, {
            succ(it)
        })
    }

    fun showPlaceDialog(
        fm: FragmentManager,
        name: String,
        placeId: String,
        agree: (() -> Unit)? = null,
        disagree: (() -> Unit)? = null
    ) {
        // Confirming (l) answers the invite with state 1, and cancelling (c) answers with state 2.
        val dialog = SureDialog("确认加入$name?")
        dialog.l = {
            joinPlace(placeId, 1, agree)
        }
        dialog.c = {
            joinPlace(placeId, 2, null, disagree)
        }
        dialog.show(fm, "SureDialog")
    }

    private fun joinPlace(
        placeId: String,
        state: Int,
        agree: (() -> Unit)? = null,
        disagree: (() -> Unit)? = null
    ) {
        grpc({
            val placePeopleInviteConfirm = RpcManager.getInstance().placePeopleInviteConfirm(
                UserCache.INSTANCE.getAccessToken(), placeId, state, object : TokenRefreshListener(
                    mApplication
                ) {
                    override fun loadAgain() {
                        joinPlace(placeId, state, agree, disagree)
                    }
                }
            )
        }, {
            // State 2 means the invite was declined, so disagree runs; any other state runs agree.
            if (state == 2) {
                disagree?.invoke()
            } else {
                agree?.invoke()
            }
        })
    }

    fun setPlaceState() {
        // Reloads into places, not topPlace, because isTopPlace defaults to false.
        getPlaces()
    }

    //从家庭列表中删除指定家庭
    fun removePlace(placeId: String) {
        // Removes only the first place with a matching id, then leaves the loop through
        // return@run. It does nothing when places is null or no id matches.
        places?.iterator()?.run {
            for (e in this) {
                if (e.placeId == placeId) {
                    this.remove()
                    return@run
                }
            }
        }
    }

    override fun useEventBus(): Boolean {
        // Returning true opts this model into EventBus, which refresh relies on to receive
        // PlaceInfoBus events.
        return true
    }

    /**
     * @desc: 通过EventBus发送家庭并缓存
     */
    fun postPlaceEvent(
        place: PlaceInfo
    ) {
        EventBus.getDefault().post(place)
        // Stored as id and name joined by "####", for example id "12" and name "Home" become
        // "12####Home".
        UserCache.INSTANCE.setPlace(place.placeId + "####" + place.placeName)
    }

    fun jumpToHomeManger(
        context: Context,
        placeId: String
    ) {
        // Opens the Flutter place info page for the given place id.
        FlutterPageRouter.sharedInstance().pushToPlaceInfoPage(context, placeId)
    }
}

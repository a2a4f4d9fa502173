/*
 * Supplies the profile screen with the current user and with two flags saying which device classes
 * the account has. loadUser fills user from UserCache when it can, and otherwise fetches the
 * profile and writes it back to the cache. updateUser lets EventBus posts replace the value on the
 * main thread. checkDeviceType scans owned and shared devices once through ipc and posts a
 * MineViewState.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.util.ShareUtil
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.user.UserProfile
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.ProfileGet.Resp

class MineViewModel(application: Application) : MiddleViewModel(application) {

    val user = MutableLiveData<UserProfile>()
    val viewState = MutableLiveData<MineViewState>()

    fun loadUser() {
        // A cached user skips the request; the fetch below stores its result in the cache, so
        // later calls take this branch.
        if (UserCache.INSTANCE.user!=null) {
            user.value = UserCache.INSTANCE.user
        } else {
            // This path reads the token and user id from ShareUtil rather than from UserCache.
            RpcManager.getInstance().profileGet(
                ShareUtil.getString("access_token"),
                mutableListOf(ShareUtil.getString("user_id")),
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        loadUser()
                    }
                },
                object : BaseSubscribe<Resp>() {
                    override fun onNext(resp: Resp) {
                        super.onNext(resp)
                        // An empty response leaves both user and the cache unchanged.
                        if (resp.profilesCount > 0) {
                            user.value = resp.getProfiles(0)
                            UserCache.INSTANCE.user = resp.getProfiles(0)
                        }
                    }
                })
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUser(user: UserProfile){
        this.user.value = user
    }
    /**
     * Returns true; updateUser is an EventBus subscriber.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    fun checkDeviceType(){
        ipc({
            var ipav = false
            var bracelet = false
            RpcManager.getInstance().deviceList(UserCache.INSTANCE.accessToken,
                1,Int.MAX_VALUE,0,0,null).run {
                    // Only the first class code of each device counts, and a flag that turns true
                    // is never cleared. For example, owned [IPAV] and shared [WEAR] give
                    // MineViewState(true, true).
                    ownerDidsList.forEach {
                        when(it.classCodeList?.firstOrNull()){
                            "IPAV" ->{
                                ipav = true
                            }
                            "WEAR" ->{
                                bracelet = true
                            }
                            else ->{}
                        }
                    }
                    shareDidsList.forEach {
                        when(it.classCodeList?.firstOrNull()){
                            "IPAV" ->{
                                ipav = true
                            }
                            "WEAR" ->{
                                bracelet = true
                            }
                            else ->{}
                        }
                    }
                    // As the last expression of run, this is the block's result and is handed to
                    // the callback below.
                    MineViewState(ipav,bracelet)
                }
        }){
            viewState.value = it
        }
    }

    class MineViewState(
        val ipav:Boolean,//有 IPAV 类设备
        val bracelet:Boolean//有 WEAR 类设备
    )
}

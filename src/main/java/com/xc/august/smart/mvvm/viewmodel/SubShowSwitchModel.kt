/*
 * Holds the user's profile and changes two server-side profile switches. loadUser serves UserCache
 * when it has a profile and fetches the profile otherwise. Each setter sends its value, refetches
 * the profile, caches the first entry and posts it on the default EventBus. Every
 * TokenRefreshListener reruns its own method with the same argument after a token refresh.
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
import org.greenrobot.eventbus.EventBus
import user.ProfileGet.Resp

class SubShowSwitchModel(application: Application): MiddleViewModel(application) {

    /**
     * Observed profile, set only by loadUser and never by the setters.
     */
    val user:MutableLiveData<UserProfile> = MutableLiveData()

    fun loadUser(){
        // A cached profile skips the network call entirely.
        if(UserCache.INSTANCE.user != null){
            user.value = UserCache.INSTANCE.user
        }else{
            // Fetches the profile of the single id stored under user_id, using the token stored
            // under access_token.
            RpcManager.getInstance().profileGet(ShareUtil.getString("access_token"), mutableListOf(ShareUtil.getString("user_id")), object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    loadUser()
                }
            }, object : BaseSubscribe<Resp>() {
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    // An empty response leaves both the LiveData and the cache unchanged.
                    if(t.profilesCount>0){
                        user.value = t.getProfiles(0)
                        UserCache.INSTANCE.user = t.getProfiles(0)
                    }
                }
            })
        }
    }

    fun setUserPlanProfile(userPlan:Boolean){
        grpc<Resp>({
            // The flag is sent inverted: true sends 0 and false sends 1.
            RpcManager.getInstance().userPlanProfileSet(UserCache.INSTANCE.accessToken, if(!userPlan) 1 else 0, object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    setUserPlanProfile(userPlan)
                }
            })
            // As the block's last expression, this profileGet call is the block's value.
            RpcManager.getInstance().profileGet(ShareUtil.getString("access_token"), mutableListOf(ShareUtil.getString("user_id")), object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    setUserPlanProfile(userPlan)
                }
            })
        }){
            // it is the Resp handed to this handler; with no profiles, nothing is cached or
            // posted.
            if(it.profilesCount>0){
                UserCache.INSTANCE.user = it.getProfiles(0)
                EventBus.getDefault().post(it.getProfiles(0))
            }
        }
    }
    fun setPersonalizedProfile(userPlan:Boolean){
        grpc<Resp>({
            // Same flow as setUserPlanProfile for the personalized switch: true sends 0 and false
            // sends 1.
            RpcManager.getInstance().personalizedProfileSet(UserCache.INSTANCE.accessToken, if(!userPlan) 1 else 0, object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    setPersonalizedProfile(userPlan)
                }
            })
            RpcManager.getInstance().profileGet(ShareUtil.getString("access_token"), mutableListOf(ShareUtil.getString("user_id")), object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    setPersonalizedProfile(userPlan)
                }
            })
        }){
            if(it.profilesCount>0) {
                UserCache.INSTANCE.user = it.getProfiles(0)
                EventBus.getDefault().post(it.getProfiles(0))
            }
        }
    }
}

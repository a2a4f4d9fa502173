/*
 * When the view model is created, it looks up a country domain list, trying a second host if the
 * first fails, and caches it as a serialized file. On the same IO coroutine it fetches a country
 * list and caches it the same way. It then checks the push token and registers one if needed.
 * pickUp routes an incoming doorbell call either to a Flutter page or to a native activity, based
 * on the device's model spec.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.logE
import com.net.api.base.RpcManager
import com.net.api.glbs.GlbsApi
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.PointBus
import com.xc.august.smart.extension.getLoginDevice
import com.xc.august.smart.extension.register
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.activity.DoorBellCallActivity
import com.xc.august.smart.utils.LanguageUtils
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.Persistence
import com.xc.august.smart.utils.TokenRefreshListener
import glbs.GetCountryDomain.CountryDomain
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainViewModel(application: Application) : HomePlaceBaseViewModel(application) {

    var show = MutableLiveData<Boolean>()


    /**
     * Running from init means the network and file work starts as soon as the view model is
     * constructed, before any UI call.
     */
    init {
        updateDomain()
    }

    /**
     * country api
     */
    private fun updateDomain() {
        // The system language picks the first host: "zh" gets the cn3 host, and any other value,
        // for example "en", gets the us host.
        val targetHost = if (LanguageUtils.getSystemLanguage() == "zh") "cn3.api.service.example" else "us.api.service.example"
        logE("update updateDomain start")
        viewModelScope.launch(Dispatchers.IO) {
            var data: glbs.GetCountryDomain.Resp? = null
            var api: GlbsApi? = null
            try {
                logE("update updateDomain $targetHost")
                api = GlbsApi(targetHost)
                data = api.getCountryDomain()
            } catch (e: Exception) {
                logE("update updateDomain error $e")
            } finally {
                // Releasing in finally frees the client whether getCountryDomain returned or
                // threw.
                api?.release()
            }
            // The fallback host is tried once, and only when the first attempt left data null. If
            // both fail, nothing is saved and any earlier domain file stays as it was.
            if (data == null) {
                val targetHost1 = "hk.api.service.example"
                var api1: GlbsApi? = null
                try {
                    logE("update updateDomain $targetHost1")
                    api1 = GlbsApi(targetHost1)
                    data = api1.getCountryDomain()
                } catch (e: Exception) {
                    logE("update updateDomain error $e")
                } finally {
                    api1?.release()
                }
            }
            data?.let {
                logE("update updateDomain success")
                saveDomain(it.countrysList)
            }
            /**
             * 更新国家列表
             */
            try {
                // This runs even when the domain lookup failed. The first argument is the current
                // Unix time in seconds.
                val response = RpcManager.getInstance().countries(System.currentTimeMillis()/1000,1,Int.MAX_VALUE)
                val ll = response.ciList
                val dir = File(mApplication.cacheDir.path + File.separator + "countries")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                logE("update updateCountries success")
                // This writes ciList with Java serialization to cacheDir/countries/countries and
                // replaces the previous file. Any failure, including an unserializable list, ends
                // in the catch below, where it is only printed.
                ObjectOutputStream(FileOutputStream(File(dir, "countries"))).use {
                    it.writeObject(ll)
                    it.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * pushToken
         */
        checkPushToken()
    }


    /**
     * The list is written to cacheDir/domain/domain, replacing earlier content. Nothing here
     * catches IO errors, so they reach the caller; in updateDomain that call sits outside any try.
     */
    fun saveDomain(t: List<CountryDomain>) {
        val dir = File(mApplication.cacheDir.path + File.separator + "domain")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        ObjectOutputStream(FileOutputStream(File(dir, "domain"))).use {
            it.writeObject(t)
        }
    }


    fun pickUp() {
        ipc({
            RpcManager.getInstance().getDoorbellPickup(UserCache.INSTANCE.accessToken,object :
                TokenRefreshListener(){
                override fun loadAgain() {

                }
            })
        }){
            logE("MainActivity resp $it")
            // An empty did means there is no pending call, so nothing is opened.
            if (it.did.isNotEmpty()) {
                // A spec of 16 opens the Flutter capture page with the did and call time. Any
                // other spec opens DoorBellCallActivity with the same two values.
                if (ModeConfigUtil.getSpec(it.modelConfig) == 16) {
                    FlutterPageRouter.sharedInstance()
                        .pushToLockCapturePage(
                            mApplication,
                            it.did,
                            "",
                            true,
                            it.callTimems
                        )
                } else {
                    // The top activity starts the intent, so it launches from an activity context.
                    // When no activity is tracked, nothing is launched.
                    val topActivity = AppManager.getLastActivity()
                    topActivity?.let { top ->
                        val intent = Intent(mApplication, DoorBellCallActivity::class.java)
                        intent.putExtra("time",it.callTimems)
                        intent.putExtra("did",it.did)
                        top.startActivity(intent)
                    }
                }
            }
        }

    }


    //检查pushToken
    internal fun checkPushToken(): Unit = grpc({
        val isTokenRegistered= getLoginDevice()
        // A value of length 0 to 2 is not treated as registered, so registration continues below.
        if (isTokenRegistered.length > 2) { // a push id is already registered
            return@grpc Log.e("checkPushToken","current push token $isTokenRegistered")
        }
        val kotlinResult= runCatching {
            // register is limited to 3000 ms. A timeout throws, runCatching captures it, and
            // onFailure only logs it.
            withTimeout(3000) {
                val pair = register()
                Log.e("checkPushToken","register end")
                pair
            }
        }
        kotlinResult
            .onSuccess {
                ("key " + it.first + "    pushToken = " + it.second).logE("checkPushToken")
                // The second value of the pair is uploaded. On a token refresh, loadAgain runs the
                // whole check again.
                RpcManager.getInstance().userPushToken(UserCache.INSTANCE.accessToken, it.second,object :
                    TokenRefreshListener(){
                    override fun loadAgain() {
                        checkPushToken()
                    }
                })
                // The pair is persisted locally, with its first value as the key, right after the
                // upload request.
                Persistence.putString(it.first, it.second)
            }.onFailure {
                Log.e("checkPushToken","checkPushToken error $it")
            }
    }, {}, false)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun read(bus: PointBus) {
    }

}

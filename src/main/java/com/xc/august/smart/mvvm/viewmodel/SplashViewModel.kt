/*
 * Chooses the screen to open after the splash and posts it to observers. initDomain waits on the
 * IO dispatcher, resets matching MMKV flags, then calls jumpActivity. That call loads the country
 * domain list from the cache file, or from assets if that fails, and applies the gateways for the
 * current country. A full stored session leads to a doorbell pickup check or a push screen;
 * otherwise a login screen is chosen. The Intent goes out through mJump and then mFinish, except
 * on the lock-capture path, which posts only mFinish.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.logE
import com.google.gson.Gson
import com.net.api.RpcApi
import com.net.api.base.GrpcCache
import com.net.api.base.RpcManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.xc.august.ipc.bean.XCPush
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.activity.DoorBellCallActivity
import com.xc.august.smart.mvvm.activity.GoogleLoginActivity
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.mvvm.activity.PushActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.Flavors
import com.xc.august.smart.utils.IpcUtils
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TokenRefreshListener
import glbs.GetCountryDomain.CountryDomain
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import place.GetDoorbellPickup.Resp

class SplashViewModel(application: Application) : MiddleViewModel(application) {
    private var count: Long = 0
    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Runs on Dispatchers.IO, so jumpActivity's blocking file reads and its wait of up to 5
     * seconds stay off the main thread.
     */
    fun initDomain(pushValue: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(500)
            val pref = MMKV.defaultMMKV()
            val ss = pref.allKeys()
            if (ss != null) {
                for (s in ss) {
                    // The whole key must match: "sales_A1" matches, but "my_sales" or "sales_a" do
                    // not.
                    val rs = "sales[_A-Z0-9]*".toRegex().matches(s)
                    logE("key--->  --->  $s  $rs")
                    if (rs) {
                        // Each matching key is written back as false through ShareUtil.
                        ShareUtil.putBoolean(s, false)
                    }
                }
            }
            jumpActivity(pushValue)
        }
    }

    /**
     * Blocking; domains are applied here before any RPC is issued in the logged-in branch.
     */
    fun jumpActivity(pushValue: String?) {
        val t = readDomain()
        UserCache.INSTANCE.setDomains(t)
        setDefaultDomain(CountryUtil.getUnique(), t)
        UserCache.INSTANCE.readCountries()
        val i = Intent()
        val accessToken = ShareUtil.getString("access_token")
        val userAccount = ShareUtil.getString("user_account")
        val userId = ShareUtil.getString("user_id")
        // A session needs all three values to be non-empty; if any one is empty, a login screen is
        // chosen.
        if (accessToken.isNotEmpty() && userAccount.isNotEmpty() && userId.isNotEmpty()) {
            GrpcCache.getInstance().save(
                ShareUtil.getString("user_account", ""),
                CountryUtil.INSTANCE.getCountryCode(),
                ShareUtil.getString("refresh_token", "")
            )
            IpcUtils.syncInit(mApplication)
            CrashReport.putUserData(mApplication, "userId", userId)

            // A null pushValue is a normal launch, which checks for a pending doorbell pickup.
            if (pushValue == null) {
                // The call runs on its own thread so the wait below can be bounded.
                val exec = Executors.newSingleThreadExecutor()
                val futureTask = FutureTask<Resp> {
                    // Local mode is cleared before the remote call; checkWifi may set it back to
                    // true later.
                    UserCache.INSTANCE.setLocalMode(false)
                    RpcManager.getInstance()
                        .getDoorbellPickup(accessToken, object : TokenRefreshListener() {
                            override fun loadAgain() {}
                        })
                }
                try {
                    exec.execute(futureTask)
                    // Blocks for up to 5 seconds; a timeout is handled by the first catch.
                    val pk = futureTask[5, TimeUnit.SECONDS]
                    // An empty did means nothing is pending, so the main screen opens.
                    if (pk.did.isEmpty()) {
                        i.setClass(mApplication, MainActivity::class.java)
                    } else {
                        // Any spec other than 16 opens DoorBellCallActivity, with the did and the
                        // call time as extras.
                        if (ModeConfigUtil.getSpec(pk.modelConfig) != 16) {
                            i.setClass(mApplication, DoorBellCallActivity::class.java)
                            i.putExtra("did", pk.did)
                            i.putExtra("time", pk.callTimems)
                        } else {
                            //门锁
                            viewModelScope.launch {
                                delay(2000)
                                FlutterPageRouter.sharedInstance().pushToLockCapturePage(
                                    mApplication,
                                    pk.did,
                                    "",
                                    true,
                                    pk.callTimems
                                )
                                mFinish.postValue(null)
                            }
                            // This return skips checkWifi and mJump; the coroutine above posts
                            // mFinish itself after 2 seconds, and the finally block still shuts
                            // down the executor.
                            return
                        }
                    }
                } catch (e: TimeoutException) {
                    Log.e("msg", "timeout")
                    // cancel(true) interrupts the worker if it is still running; both failure
                    // paths fall back to MainActivity.
                    futureTask.cancel(true)
                    i.setClass(mApplication, MainActivity::class.java)
                } catch (e: Exception) {
                    logE("pickup error $e")
                    futureTask.cancel(true)
                    i.setClass(mApplication, MainActivity::class.java)
                } finally {
                    exec.shutdown()
                }
            } else {
                val gson = Gson()
                val pushBean = gson.fromJson(pushValue, XCPush::class.java)
                // Builds {"type":2,"body":{"event_id":N,"did":"D","time_ms":"T"}}, where event_id
                // is unquoted and the other two are strings. For example, pint[0]=5, did=d1 and
                // timestamp=123 give {"type":2,"body":{"event_id":5,"did":"d1","time_ms":"123"}}.
                val body = StringBuilder().run {
                    append("{")
                    append("\"type\":2")
                    append(",")
                    append("\"body\":{")
                    append("\"event_id\":")
                    append(pushBean.pint[0])
                    append(",")
                    append("\"did\":")
                    append("\"")
                    append(pushBean.did)
                    append("\"")
                    append(",")
                    append("\"time_ms\":")
                    append("\"")
                    append(pushBean.timestamp)
                    append("\"")
                    append("}")
                    append("}")
                }
                // The Intent data is a URI with only the query value=<json>; Uri.Builder
                // percent-encodes it.
                i.data = Uri.Builder().appendQueryParameter("value", body.toString()).build()
                i.setClass(mApplication, PushActivity::class.java)
            }
        } else {
            if (Flavors.googleLogin) {
                i.setClass(mApplication, GoogleLoginActivity::class.java)
            } else
                i.setClass(mApplication, LoginActivity::class.java)
        }
        // Runs after setLocalMode(false), so a matching Wi-Fi network can turn local mode back on.
        checkWifi()
        // postValue delivers on the main thread; the jump is posted before the finish.
        mJump.postValue(i)
        mFinish.postValue(null)
    }


    /**
     * Acts only when both location permissions are granted and Wi-Fi is enabled. It can only turn
     * local mode on, never off.
     */
    private fun checkWifi() {
        //获取当前连接的wifi
        if (ContextCompat.checkSelfPermission(
                mApplication,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (ContextCompat.checkSelfPermission(
                    mApplication,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val wifiManager = ContextCompat.getSystemService(
                    mApplication,
                    WifiManager::class.java
                )!!
                if (wifiManager.isWifiEnabled) {
                    // A null connection info becomes an empty SSID, which fails both checks below.
                    var currentSsid: String = wifiManager.connectionInfo?.ssid ?: ""
                    if (currentSsid.length >= 2 && currentSsid.startsWith("\"") && currentSsid.endsWith(
                            "\""
                        )
                    ) {
                        // Removes the surrounding quotes, so "\"LLM_x\"" becomes LLM_x.
                        currentSsid = currentSsid.substring(1, currentSsid.length - 1)
                    }
                    if (currentSsid.startsWith("LLM_"))
                        UserCache.INSTANCE.setLocalMode(true)
                }
            }

        }
    }


    /**
     * Slot 0 holds the entry for code and slot 1 the entry marked isDefault == 1. Every entry is
     * scanned, so the last match wins for each slot. The country match takes priority. For
     * example, with code "US" and [A(default), B(US)], B's gateways are used. If neither slot is
     * filled, no gateway is set.
     */
    private fun setDefaultDomain(code: String, t: List<CountryDomain>) {
        val domains = arrayOfNulls<CountryDomain>(2)
        t.map { bean ->
            if (bean.isDefault == 1) {
                domains[1] = bean
                Log.e("msg", "domains[1] glbs " + bean.glbs)
                Log.e("msg", "domains[1] iotgw " + bean.iotgw)
            }
            if (bean.countryCode == code) {
                domains[0] = bean
                Log.e("msg", "domains[0] glbs " + bean.glbs)
                Log.e("msg", "domains[0] iotgw " + bean.iotgw)
            }

        }
        if (domains[0] != null) {
            domains[0].run {
                RpcApi.setApiWay(this!!.apigw, mApplication)
                UserCache.INSTANCE.setGlbsGw(this!!.glbs)
                UserCache.INSTANCE.setIotgw(this!!.iotgw)
            }
        } else {
            if (domains[1] != null) {
                domains[1].run {
                    RpcApi.setApiWay(this!!.apigw, mApplication)
                    UserCache.INSTANCE.setGlbsGw(this!!.glbs)
                    UserCache.INSTANCE.setIotgw(this!!.iotgw)

                }
            }
        }
    }


    /**
     * Writes to cacheDir/domain/domain, the path readDomain reads, and replaces any earlier file.
     * The IOException goes to the caller.
     */
    @Throws(IOException::class)
    fun saveDomain(t: List<CountryDomain>) {
        val file =
            File(mApplication.cacheDir.path + File.separator + "domain")
        if (!file.exists()) {
            file.mkdirs()
        }
        val cacheFile = File(file, "domain")
        ObjectOutputStream(FileOutputStream(cacheFile)).use {
            it.writeObject(t)
            it.flush()
        }
    }

    /**
     * Any failure here, such as a missing file, a read error or a failed cast, is logged and the
     * list falls back to the copy in assets.
     */
    private fun readDomain(): MutableList<CountryDomain> {
        val file = File(
            mApplication.cacheDir.path + File.separator + "domain" + File.separator + "domain"
        )
        val r = runCatching {
            if (file.exists()) {
                ObjectInputStream(FileInputStream(file)).use {
                    it.readObject() as MutableList<CountryDomain>
                }
            } else {
                throw Exception("countriesCacheFile not exists")
            }
        }.onFailure {
            logE("readCountries error $it")
        }.mapCatching {
            it
        }.getOrElse {
            readDomainLocalCache()
        }
        return r
    }


    /**
     * Exceptions from opening or reading the asset are not caught here and reach jumpActivity;
     * only an error on close is ignored.
     */
    private fun readDomainLocalCache(): MutableList<CountryDomain> {
        val stream = ObjectInputStream(mApplication.assets.open("domain"))
        logE("读取assets glbs缓存")
        val list = stream.readObject() as MutableList<CountryDomain>
        try {
            stream.close()
        } catch (e: Exception) {
        }
        return list
    }

}

/*
 * Sets up the process when the app starts. It initializes storage, and crash reporting, logging,
 * Flutter, WeChat, the render SDK and the map SDK are set up only when a saved login exists. The
 * language, push, log collection, API host, device cache, peer-to-peer link and network callbacks
 * are set up on every start. attachBaseContext runs before onCreate and picks the locale.
 * Foreground and background changes restart or stop the peer-to-peer link, and each new network
 * resets the RPC manager.
 */
package com.xc.august.smart.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.logE
import com.baidu.mapapi.SDKInitializer
import com.eapil.lib.EapilRenderSDK
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.LogcatLogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.launch.AppLaunch
import com.xc.august.pay.Pay
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.initPushSdk
import com.xc.august.smart.flutter.FlutterBoostInit
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.utils.IpcUtils
import com.xc.august.smart.utils.LanguageUtils
import com.xc.august.smart.utils.LogCollector
import com.xc.august.smart.utils.Persistence
import com.xc.august.smart.utils.PpmqUtil
import kotlin.properties.Delegates

class MyApp : Application() {

    companion object {
        /**
         * Delegates.notNull makes any read before onCreate assigns it throw IllegalStateException.
         */
        var app by Delegates.notNull<MyApp>()
    }

    override fun onCreate() {
        super.onCreate()
        //注册监听每个activity的生命周期,便于堆栈式管理
        registerActivityLifecycleCallbacks(AppManager.activityLifecycleCallbacks)

        // Assigned before the setup calls below, and the onStart observer later reads it.
        app = this
        // attachBaseContext runs before this line, so MMKV can still be uninitialized there; that
        // is why it checks getRootDir.
        MMKV.initialize(this)
        Pay.wxID ="YOUR_WECHAT_APP_ID"

        val token = ShareUtil.getString("access_token")
        val userAccount = ShareUtil.getString("user_account")
        val userId = ShareUtil.getString("user_id")
        // All three saved values must be non-empty, so a user with a token but an empty user_id
        // skips this block, while everything after it still runs.
        if (token.isNotEmpty() && userAccount.isNotEmpty() && userId.isNotEmpty()) {
            "init sdk app".logE()
            UserCache.INSTANCE.initSdk=true
            //bugly
            val stragy = CrashReport.UserStrategy(this)
            // The ANDROID_ID value is passed to crash reports as the device id.
            stragy.deviceID = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true, stragy)

            //logger
            Logger.addLogAdapter(
                AndroidLogAdapter(
                    PrettyFormatStrategy.newBuilder()
                        .tag("AppLogger")
                        .methodCount(4)
                        .logStrategy(LogcatLogStrategy())
                        .build()
                )
            )

            //初始化flutterboost
            FlutterBoostInit.sharedInstance().initFlutterBoost(this)

            /** 注册微信 */
            AppLaunch.registerWechat(this)

            val eapilRenderSDK: EapilRenderSDK = EapilRenderSDK.getInstace()
            eapilRenderSDK.initEapilRenderSDK(applicationContext,"+Pk/0SWd1NdpAGZUyosp5LR3EPZydIxETr3O+EsrU45t1FwqJTAduhkJD/mIQQPzNV3fZTLT1+VJW/ESq6V0Cw==",null)
            // Privacy consent is recorded before initialize is called.
            SDKInitializer.setAgreePrivacy(this,true)
            SDKInitializer.initialize(this)
        }


        LanguageUtils.updateAppContextLanguage(this)
        initPushSdk()
        //日志开始
        LogCollector.INSTANCE.start(this)
        //检查api host
        RpcApi.checkHost(this)
        //设备缓存
        DeviceCache.INSTANCE.cacheInit()
        //前后台切换
        ProcessLifecycleOwner.get().lifecycle.addObserver(object:DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                IpcUtils.autoDetectNetwork(app)
                //点对点重连
                IpcConfigHelper.INSTANCE.restartPpmq()
                // pickUp is called on every MainActivity instance in the tracked stack, not just
                // the top one.
                if (AppManager.containsActivity(MainActivity::class.java)) {
                    AppManager.getActivities().forEach {
                        if (it is MainActivity) {
                            it.pickUp()
                        }
                    }
                }
                //日志重连
                LogCollector.INSTANCE.checkLogAlive()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // The link is stopped in the background and restarted in the next onStart.
                IpcConfigHelper.INSTANCE.stopPpmq()
            }
        })
        //点对点初始化
        PpmqUtil.instance.initPpmq(this)
        //网络变化重连
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.registerDefaultNetworkCallback(object :ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    RpcManager.getInstance().reset()
                }

            })
        } else {
            // A default NetworkRequest matches internet-capable networks, so onAvailable can fire
            // once for each matching network, not only for the default one.
            val builder = NetworkRequest.Builder().build()
            ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.registerNetworkCallback(builder, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    RpcManager.getInstance().reset()
                }
            })
        }
    }

    /** 监听手机系统语言切换 */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reapplies the stored or system language after a system locale change.
        super.onConfigurationChanged(newConfig)
        LanguageUtils.updateAppContextLanguage(this)
    }

    /**
     * With MMKV not yet initialized, the system language is used. Otherwise KEY_LOCALE is read
     * with the system language as its fallback, and the wrapped context carries that language.
     */
    override fun attachBaseContext(base: Context) {
        val language =
            if (MMKV.getRootDir() == null) LanguageUtils.systemLanguage else Persistence.getString(
                "KEY_LOCALE",
                LanguageUtils.systemLanguage
            )
        super.attachBaseContext(LanguageUtils.attachBaseContext(base, language))
    }
}

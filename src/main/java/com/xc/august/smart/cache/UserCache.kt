/*
 * UserCache keeps the signed-in session (user id, tokens, gateways, country and domain lists) in
 * one lazily built instance, and most getters reload a value from ShareUtil preferences when the
 * in-memory field is null or empty. Building INSTANCE registers a token-refresh listener with
 * GrpcCache; the listener stores the new tokens, rebuilds the SDK sign and passes it to
 * IpcConfigHelper. Country and domain lists are Java-serialized files under the cache dir, and
 * countries fall back to a copy in assets. setDomain picks the domain entry for a country, or else
 * the default entry, and points the API, glbs and iot gateways at it. clear() wipes session state
 * and preferences but keeps both gateways.
 */
package com.xc.august.smart.cache

import android.content.Context
import android.provider.Settings
import android.util.Log
import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.logE
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import com.net.api.RpcApi
import com.net.api.base.GrpcCache
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.IpcUtils
import com.xc.august.smart.utils.LanguageUtils
import com.xc.august.smart.utils.NotificationUtil
import common.user.UserProfile
import glbs.GetCountryDomain.CountryDomain
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import user.CountryList.CountryInfo

class UserCache {
    companion object {
        /**
         * SYNCHRONIZED lazy builds one instance, so the GrpcCache listener is registered once, on
         * first access.
         */
        val INSTANCE: UserCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserCache().also {
                GrpcCache.getInstance().setListener(it.listener)
            }
        }

        val isB: Boolean
            get() {
                // Read from preferences on every call; a missing key gives 0, so isB is false
                // until user_role is stored as 1.
                return ShareUtil.getInt("user_role", 0) == 1
            }
        /**
         * The JvmName keeps this function from clashing on the JVM with the property's generated
         * getter; the other *Kt methods below follow the same pattern.
         */
        @JvmName("isBKt") fun isB(): Boolean = isB
    }

    var place: String? = null
    @JvmName("getPlaceKt") fun getPlace(): String? = place
    @JvmName("setPlaceKt") fun setPlace(value: String?) { place = value }
    var user: UserProfile? = null
    @JvmName("getUserKt") fun getUser(): UserProfile? = user

    var temlate_yt: String? = null

    var initSdk = false

    /**
     * Both tokens are asserted non-null, so a null token throws before anything is stored.
     */
    private val listener: GrpcCache.GrpcListener = GrpcCache.GrpcListener { at, rt ->
        ShareUtil.putString("access_token", at!!)
        ShareUtil.putString("refresh_token", rt!!)

        // accessToken here is still the old value, and the getter may load it from preferences
        // first.
        Log.e("msg", "refresh token success $accessToken    $at")
        accessToken = at
        val userId = ShareUtil.getString("user_id")
        // The sign is the literal "$thridlogin$" followed by the token; a token "abc" gives
        // "$thridlogin$abc".
        val sdkSign = "\$thridlogin\$$at"
        ShareUtil.putString("sdk_sign", sdkSign)

        // ConnectPool is emptied before IpcConfigHelper receives the user id and new sign.
        ConnectPool.INSTANCE.clear()
        IpcConfigHelper.INSTANCE.setUserPass(userId, sdkSign)
    }
    /**
     * A null or empty field is reloaded from preferences on each read, so assigning null only
     * takes effect once the stored value is also gone.
     */
    var userId: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = ShareUtil.getString("user_id")
            }
            return field
        }
    @JvmName("getUserIdKt") fun getUserId(): String? = userId

    var accessToken: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = ShareUtil.getToken("access_token")
            }
            return field
        }
    @JvmName("getAccessTokenKt") fun getAccessToken(): String? = accessToken
    /**
     * The loaded profile's country wins; CountryUtil is used only when no profile is set or its
     * code is null.
     */
    val countryCode: String?
        get() = user?.countryCode ?: CountryUtil.INSTANCE.countryCode


    /**
     * True adds a debugid header holding the device's ANDROID_ID to RpcManager; false sets the
     * header map to null.
     */
    var debugMode: Boolean = false
        set(value) {
            val deviceId = Settings.Secure.getString(MyApp.app.contentResolver, Settings.Secure.ANDROID_ID)

            val map = if(value) mapOf(Pair("debugid", deviceId)) else null
            RpcManager.getInstance().headerMap = map
            field = value
        }
    @JvmName("getDebugModeKt") fun getDebugMode(): Boolean = debugMode
    @JvmName("setDebugModeKt") fun setDebugMode(value: Boolean) { debugMode = value }

    /**
     * Glide signature key for the portrait; when portrait_signature is not stored, the current
     * time is used, so each reset yields a new key and the image is not served from an older cache
     * entry.
     */
    var signaturePortrait: Key? = null
        get() {
            if (field == null) {
                field = ObjectKey(ShareUtil.getLong("portrait_signature", System.currentTimeMillis()))
            }
            return field
        }

    var iotgw: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = ShareUtil.getString("iot_gw")
            }
            return field
        }
        set(value) {
            field = value
            ShareUtil.putString("iot_gw", value!!)
        }
    @JvmName("setIotgwKt") fun setIotgw(value: String?) { iotgw = value }
    var glbsGw: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = ShareUtil.getString("glbs_gw")
            }
            return field
        }
        set(value) {
            field = value
            ShareUtil.putString("glbs_gw", value!!)
        }
    @JvmName("setGlbsGwKt") fun setGlbsGw(value: String?) { glbsGw = value }

    /**
     * No backing field: every read and write goes straight to preferences.
     */
    var localMode: Boolean
        get() {
            return ShareUtil.getBoolean("local_mode")
        }

        set(value) {
            ShareUtil.putBoolean("local_mode", value)
        }
    @JvmName("setLocalModeKt") fun setLocalMode(value: Boolean) { localMode = value }
    var picLock: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                // The key is per user, so userId "42" reads "pattern_lock42".
                field = ShareUtil.getString("pattern_lock" + userId, "")
            }
            return field
        }

    var countries: MutableList<CountryInfo>? = null
        get() {
            // A null or empty list triggers readCountries, which also stores the result in this
            // field.
            return if (field.isNullOrEmpty()) readCountries() else field
        }
    @JvmName("getCountriesKt") fun getCountries(): MutableList<CountryInfo>? = countries
    fun readCountries(): MutableList<CountryInfo> {
        val countriesCacheFile = File(MyApp.app.cacheDir.path + File.separator + "countries" + File.separator + "countries")
        // A missing file is thrown on purpose so that it takes the same path as a read or cast
        // error: it is logged and then the assets copy is used. A failure in the assets copy is
        // not caught.
        val value = runCatching {
            if (!countriesCacheFile.exists()) {
                throw Exception("countriesCacheFile not exists")
            }
            ObjectInputStream(FileInputStream(countriesCacheFile)).use {
                // The cast is unchecked; wrong element types surface only when items are used.
                it.readObject() as MutableList<CountryInfo>
            }
        }.onFailure {
            logE("readCountries error $it")
        }.getOrElse {
            // fall back to the copy bundled in assets
            readCountriesLocalCache()
        }
        countries = value
        return value
    }

    private fun readCountriesLocalCache(): MutableList<CountryInfo> {
        logE("读取assets countries缓存")
        return ObjectInputStream(MyApp.app.assets.open("countries")).use {
            it.readObject() as MutableList<CountryInfo>
        }
    }

    fun clear() {
        initSdk = false
        place = null
        userId = null
        accessToken = null
        user = null
        signaturePortrait = null
        NotificationUtil.INSTANCE.cancelAll()
        // gateways survive clearing the shared preferences
        val savedGlbsGw = glbsGw ?: ""
        val savedIotgw = iotgw ?: ""
        ShareUtil.clear()
        iotgw = savedIotgw
        glbsGw = savedGlbsGw
    }


    var domains: MutableList<CountryDomain>? = null
    @JvmName("setDomainsKt") fun setDomains(value: MutableList<CountryDomain>?) { domains = value }

    /**
     * Returns null when the file is missing; read or cast errors are thrown to the caller.
     */
    fun readDomain(context: Context): MutableList<CountryDomain>? {
        val domainCacheFile: File = File(context.cacheDir.path + File.separator + "domain" + File.separator + "domain")
        var obj: MutableList<CountryDomain>? = null
        if (domainCacheFile.exists()) {
            obj = ObjectInputStream(FileInputStream(domainCacheFile)).use {
                it.readObject() as MutableList<CountryDomain>
            }
        }

        return obj
    }

    suspend fun setDomain(countryCode: String, context: Context) {
        withContext(Dispatchers.IO) {
            // The file is read only while domains is null; if it is still null, nothing is
            // changed.
            if (domains == null) {
                Log.e("msg", "setDomain")
                domains = readDomain(context)

            }
            domains ?: return@withContext
            // Slot 0 holds the entry matching countryCode and slot 1 the default entry; with
            // several matches the last one wins. With entries A (default) and B ("US"), code "US"
            // selects B, "FR" falls back to A, and with no default and no match nothing is set.
            val list = arrayOfNulls<CountryDomain>(2)
            for (b in domains!!) {
                if (b.isDefault == 1) {
                    list[1] = b
                }
                if (b.countryCode == countryCode) {
                    list[0] = b
                }
            }

            if (list[0] != null) {
                RpcApi.setApiWay(list[0]!!.apigw,context)
                IpcUtils.setAddr(list[0]!!.glbs)
                // The iot gateway is written through INSTANCE, which persists it to preferences.
                INSTANCE.iotgw = list[0]!!.iotgw
            } else if (list[1] != null) {
                RpcApi.setApiWay(list[1]!!.apigw,context)
                IpcUtils.setAddr(list[1]!!.glbs)
                INSTANCE.iotgw = list[1]!!.iotgw
            }
        }
    }

    fun webDefaultParameter(type :String): String {
        val url = "https://"+RpcApi.getH5Host()+"/index.php?app=jxlpro"+"&lang="+LanguageUtils.webLang()+"&t=$type"
        Log.d("原生打开页面",url)
        return url
    }
/*
*@modelCode 固件产品型号
* */
    fun webOptionUrl(modelCode: String) : String {
        val url = webDefaultParameter("manual")+"&mc=${modelCode}"
        Log.d("原生打开操作指南页面",url)
        return url
    }
    /*
    *@item net 配网 about关于
    */
    fun webItemUrl(modelCode: String,item : String) : String {
        // Builds on the manual URL, so the result carries t=manual, mc and item.
        return webOptionUrl(modelCode)+"&item=${item}"
    }
/*
*@modelCode 固件产品型号
* */
    fun webNetUrl(modelCode: String) : String {
        val url = webItemUrl(modelCode,"net")
        Log.d("原生打开配网页面",url)
        return url
    }
    /*
    *@modelCode 固件产品型号
    * */
    fun webDeviceAboutUrl(modelCode: String) : String {
        val url = webItemUrl(modelCode,"about")
        Log.d("原生打开配网页面",url)
        return url
    }
    fun webLicenseUrl(): String {
        // License page URL: t=license plus client=android.
        val url = webDefaultParameter("license")+"&client=android"
        Log.d("原生打开开源许可页面",url)
        return url
    }

}

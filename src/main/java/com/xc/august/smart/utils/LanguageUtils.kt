/*
 * Keeps the app's chosen language, stored under KEY_LOCALE in Persistence, and applies it to
 * contexts and resources. A stored "auto" follows the device language, which getSystemLanguage
 * reduces to a language code. The chosen code becomes a Locale either in a new configuration
 * context (attachBaseContext) or by changing existing resources in place (updateConfiguration),
 * and is also mapped to display names, web codes and login codes. Unknown codes fall back to
 * English in each of these mappings.
 */
package com.xc.august.smart.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.uniform.Manufacturer
import java.util.Locale

object LanguageUtils {
        /**
         * The field is only a cache: while it is null the getter reads KEY_LOCALE with the system
         * language as default; saveLang fills it so later reads skip Persistence.
         */
        var shareLang: String? = null
            get() = field ?: Persistence.getString(KEY_LOCALE, getSystemLanguage())

        /**
         * Changes the given context's resources in place; "auto" is resolved to the system
         * language at the time of the call.
         */
        fun updateAppContextLanguage(application: Context) {
            if (shareLang == AUTO) updateConfiguration(application, getSystemLanguage())
            else updateConfiguration(application, shareLang!!)
        }

        /**
         * The default lang is read from shareLang on each call; the returned context, not the
         * argument, carries the locale, as attachBaseContext overrides expect.
         */
        fun attachBaseContext(context: Context,lang:String = shareLang!! ): Context {
            val language = if(lang== AUTO) getSystemLanguage() else lang
            val configuration = context.resources.configuration
            val locale = getLocale(language)
            setLocal(configuration,locale)
            return context.createConfigurationContext(configuration)
        }

        /**
         * 设置语言
         */
        private fun setLocal(config: Configuration, locale: Locale) {
            // LocaleList exists only from API 24 (N); older versions accept a single locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocales(LocaleList(locale))
            } else { config.setLocale(locale) }
        }


        @Suppress("deprecation")
        private fun updateConfiguration(context: Context, lan: String) {
            val resources = context.resources//获得res资源对象
            val locale = getLocale(lan)
            val configuration = resources.configuration//获得设置对象
            setLocal(configuration,locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)//更改应用语言
        }

        /**
         * Updates both the activity and the application resources so strings loaded through either
         * context use the same language.
         */
        fun applyLanguage(activity: Activity) {
            if (shareLang == AUTO) {
                updateConfiguration(activity, getSystemLanguage())
                updateConfiguration(MyApp.app, getSystemLanguage())
            } else {
                updateConfiguration(activity, shareLang!!)
                updateConfiguration(MyApp.app, shareLang!!)
            }
        }


        /**
         * 更新语言
         * @param context Context
         * @param key String
         * @return Boolean
         */
        fun updateLanguage(context: Context, key: String): Boolean {
            // Always returns true; the key is not normalised, so getLocale turns "auto" into the
            // system language and unknown keys into English.
            updateConfiguration(context, key)
            return true
        }


    /**
     * Example: "iw" gives Locale("he"), "auto" recurses once with the system code, and an
     * unsupported code such as "ko" gives English.
     */
    private fun getLocale(key: String): Locale = when (key) {
        CN -> Locale.SIMPLIFIED_CHINESE
        EN -> Locale.ENGLISH
        AUTO -> getLocale(getSystemLanguage())
        JA -> Locale.JAPAN
        DE -> Locale.GERMANY
        RU -> Locale("ru")
        IW -> Locale("he")
        IT -> Locale.ITALY
        FR -> Locale.FRANCE
        ES -> Locale("es")
        else -> Locale.ENGLISH
    }

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the
     * getSystemLanguage() function.
     */
    @get:JvmName("systemLanguageKt") val systemLanguage: String get() = getSystemLanguage()

    fun getSystemLanguage():String {
        val locale = Resources.getSystem().configuration.locale
        var language = locale.language
        // When the tag has no script, the country decides: "zh-CN" stays "zh" while "zh-TW"
        // becomes "en".
        if(language== CN){
            // simplified Chinese stays Chinese, traditional Chinese falls back to English
            language =  if( locale.toLanguageTag().contains("zh-Hans")) CN else if (locale.toLanguageTag().contains("zh-Hant"))EN else{ if(locale.country=="CN") CN else EN }
        }
     return language!!
    }

    /**
     * Normalises a stored key to a supported code, resolving "auto" through the system language;
     * "ko" becomes "en".
     */
    private fun getLang(key: String): String = when (key) {
        CN,EN,JA, DE, RU, IW, IT, FR, ES -> key
        AUTO -> getLang(getSystemLanguage())
        else -> EN
    }

        /**
         * Reads Persistence directly rather than shareLang, so it reflects the value saveLang last
         * stored.
         */
        fun getLanguage(): String = getLang(Persistence.getString(KEY_LOCALE, getSystemLanguage()))
    @get:JvmName("languageKt") val language: String get() = getLanguage()


    /**
     * 语言类型文字
     * @return String
     */
    fun getLangText(): String = when (getLanguage()) {
        EN -> "English"
        CN -> "简体中文"
        JA -> "日本語"
        DE -> "Deutsch"
        RU -> "P\u0443\u0441\u0441\u043a"
        IW -> "עברית"
        IT -> "Italiano"
        FR -> "Français"
        ES -> "Español"
        else -> "English"
    }

    /**
     * 根据语言获取名字
     */
    fun getManufacturer(m: Manufacturer): String? =
        if (getLang(Persistence.getString(KEY_LOCALE, getSystemLanguage())) == CN) m.cn else m.en

    /**
     * Only two web codes exist: Chinese gives "cn" and every other stored value, supported or not,
     * gives "en".
     */
    fun webLang(): String {
        val language = Persistence.getString(KEY_LOCALE, getSystemLanguage())
        val mLocale = if (language == AUTO) getSystemLanguage() else language
        return if (mLocale == CN) "cn" else "en"
    }


    /**
     * The default is AUTO here, which reaches the same result as defaulting to the system language
     * because the AUTO branch normalises through getLang.
     */
    fun getLoginLanguage(): String = getLoginLang(Persistence.getString(KEY_LOCALE, AUTO))
    @get:JvmName("loginLanguageKt") val loginLanguage: String get() = getLoginLanguage()

    private fun getLoginLang(key: String): String = when (key) {
        CN -> "cn"
        EN -> "en"
        JA -> "ja"
        DE -> "de"
        RU -> "ru"
        // The login code for Hebrew is "he", while the stored key is the legacy "iw".
        IW -> "he"
        IT -> "it"
        FR -> "fr"
        ES -> "es"
        AUTO -> getLoginLang(getLang(getSystemLanguage()))
        else -> "en"
    }


     /**
      * Only records the choice; resources change when applyLanguage, updateAppContextLanguage or
      * attachBaseContext next runs.
      */
     fun saveLang(context: Context, lang: String) {
        shareLang = lang
        Persistence.putString(LanguageUtils.KEY_LOCALE, lang)
    }



        const val KEY_LOCALE = "KEY_LOCALE"

        /**
         * "auto" means follow the device language; Hebrew is keyed by Java's legacy code "iw".
         */
        const val AUTO = "auto"
        const val EN = "en"
        const val CN = "zh"
        const val JA = "ja"
        const val DE = "de"
        const val RU = "ru"
        const val IW = "iw"
        const val IT = "it"
        const val FR = "fr"
        const val ES = "es"
}

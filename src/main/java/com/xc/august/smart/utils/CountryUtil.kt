/*
 * Holds the selected country as a lazily built shared instance and calls registered callbacks when
 * it changes. Names come from getCountryNameByCode, which searches UserCache countries for a
 * unique key and returns "number###name" in the current language. Callers split that on "###",
 * taking [0] as the code and [1] as the name. The key itself is read from Persistence, with a
 * default chosen by the system language.
 */
package com.xc.august.smart.utils

import android.content.Context
import com.xc.august.smart.cache.UserCache
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

class CountryUtil(
    var countryCode: String,
    var countryName: String,
    var countryUnique: String
) {
    @JvmName("getCountryCodeKt") fun getCountryCode(): String = countryCode
    @JvmName("getCountryNameKt") fun getCountryName(): String = countryName
    @JvmName("getCountryUniqueKt") fun getCountryUnique(): String = countryUnique

    /**
     * Keyed by owner; register replaces any callback already stored under the same key.
     */
    private var map = ConcurrentHashMap<Any, (countryCode: String, countryName: String) -> Unit>()

    fun register(a: Any, l: (countryCode: String, countryName: String) -> Unit) {
        map.put(a, l)
    }

    fun unRegister(a: Any) {
        if (map.get(a) != null)
            map.remove(a)
    }

    /**
     * All three fields are updated before the callbacks run, so a callback that reads this object
     * sees the new values.
     */
    fun setCountry(countryCode: String, countryName: String, countryUnique: String) {
        this.countryCode = countryCode
        this.countryName = countryName
        this.countryUnique = countryUnique
        for (l in map) {
            l.value.invoke(countryCode, countryName)
        }
    }

    /**
     * Looks up the name again for the stored key in the current language. s[0] goes to the
     * callbacks, but countryCode itself is not rewritten.
     */
    fun changeLang(){
        val s = getCountryNameByCode(countryUnique).split("###")
        countryName = s[1]
        for (l in map) {
            l.value.invoke(s[0], countryName)
        }
    }

    /**
     * The context is used only for UserCache.setDomain. No callbacks are invoked here.
     */
    suspend fun reset(context: Context) {
        val countryCode =
            getUnique()
        val s = getCountryNameByCode(countryCode).split("###")
        this.countryCode = s[0]
        this.countryName = s[1]
        this.countryUnique = countryCode
        UserCache.INSTANCE.setDomain(countryUnique, context)
    }

    /**
     * For example, name "X" and code "1" give "X +1".
     */
    fun getRegion(): String = "$countryName +$countryCode"
    @get:JvmName("regionKt") val region: String get() = getRegion()


    companion object {
        val INSTANCE: CountryUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            val unique = getUnique()
            val s = getCountryNameByCode(unique).split("###")
            CountryUtil(s[0], s[1], unique)
        }

        // If countries is null the result is "###", which splits into two empty strings. If the
        // list exists but has no match, the result is "". With duplicate codes, the last match
        // wins. Example: countryNum 1 with the English name "X" gives "1###X".
        fun getCountryNameByCode(code: String): String {
            var s = "###"
            if (UserCache.INSTANCE.countries != null) {
                s = ""
                for (count in UserCache.INSTANCE.countries!!) {
                    if (count.countryCode == code) {
                        s = if (LanguageUtils.language == "zh") {
                            count.countryNum.toString() + "###" + count.lange.cnName
                        } else {
                            count.countryNum.toString() + "###" + count.lange.enName
                        }
                    }
                }
            }
            return s
        }


        // If nothing is stored, the default is "CN" when the system language is "zh" and "US"
        // otherwise.
        fun getUnique(): String {
            return Persistence.getString(
                "country_code",
                if (LanguageUtils.systemLanguage == "zh") "CN" else "US"
            )
        }

        // The pattern must match the whole string, so "" gives true, "42" gives true and "4a"
        // gives false.
        fun isNumeric(str: String): Boolean {
            val pattern: Pattern = Pattern.compile("[0-9]*")
            val isNum: java.util.regex.Matcher = pattern.matcher(str)
            return if (!isNum.matches()) {
                false
            } else true
        }

    }
}

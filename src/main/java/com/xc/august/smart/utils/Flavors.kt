/*
 * Lists flavor name strings alongside hard-coded feature switches. Every switch returns false
 * except jxlproChannel, which returns true; none of them reads a flavor value.
 */
package com.xc.august.smart.utils

object Flavors {
    const val ftycam = "ftycam"
    const val ftycamGoogle = "ftycamGoogle"
    const val hubetoch = "hubetoch"
    const val jxlpro = "jxlpro"
    const val jxlproGoogle = "jxlproGoogle"
    const val glofine = "glofine"
    const val glofineGoogle = "glofineGoogle"
    const val bbq = "bbq"
    const val bbqGoogle = "bbqGoogle"
    const val fenda = "fenda"
    const val aigo = "aigo"
    const val google = "google"
    const val hkaftor = "hkaftor"
    const val changhong = "changhong"
    /**
     * The value starts with a capital W, unlike the other names, and string comparisons against it
     * are case-sensitive.
     */
    const val wowframe = "Wowframe"
    const val llcam = "llcam"
    const val linklemo = "linklemo"
    const val cameraking = "cameraking"

    val googleLogin: Boolean
        get() = false

    /**
     * 是否开启全球基站定位功能
     */
    fun getDeviceLocationSupport(): Boolean {
        return false
    }

    /**
     * 是否加入GoogleChannel
     */
    val googleChannel: Boolean
        get() = false

    /**
     * 是否为基础版bbq
     */
    val baseBbq: Boolean
        get() = false

    val glofineChannel: Boolean
        get() = false

    val jxlproChannel: Boolean
        get() = true
}

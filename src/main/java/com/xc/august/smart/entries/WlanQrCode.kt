/*
 * Serializable Wi-Fi QR code payload whose toString builds the encoded text.
 */
package com.xc.august.smart.entries

import java.io.Serializable

//wifi二维码对象
class WlanQrCode(val ssid :String, val pass :String, var vcode :String? = null): Serializable {

    /**
     * Each length is padded to two digits and written before its value; ssid uses its UTF-8 byte
     * count and pass its char count, so "home"/"12345678" gives 04home0812345678.
     */
    override fun toString(): String {
        val ssidPadding :String = ssid.toByteArray().size.let { if(it<10) "0$it" else "$it" }
        val passPadding :String = pass.length.let { if(it<10) "0$it" else "$it" }
        return "$ssidPadding$ssid$passPadding$pass${vcode ?: ""}"
    }
}

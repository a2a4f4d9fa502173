package com.xc.august.smart.entries.uniform

/**
 * Information of Two-dimensional Code
 */
class QRCode(
            var qr_type: String? = null,  //agent
            var country_code: String? = null,
            var uid: String? = null,
            var qr_vcode: String? = null,
            var expired_time: Int = 0)

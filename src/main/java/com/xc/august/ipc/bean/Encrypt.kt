/*
 * Two stateless helpers that turn data into text: a lower-case hex MD5 digest of a string, and
 * Base64.
 */
package com.xc.august.ipc.bean

import java.security.MessageDigest
import java.util.Base64

object Encrypt {
    /** Lower-case hex MD5 of the UTF-8 text. */
    @JvmStatic
    fun getStringMD5(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Uses the standard Base64 alphabet, with padding and no line breaks.
     */
    @JvmStatic
    fun base64Encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
}

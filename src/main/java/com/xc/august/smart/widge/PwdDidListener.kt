/*
 * Singleton callback taking pwd and did strings; invoke leaves both unused and returns.
 */
package com.xc.august.smart.widge

object PwdDidListener : (String, String) -> Unit {
    override fun invoke(pwd: String, did: String) {

    }
}

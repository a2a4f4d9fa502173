/*
 * Adds the device id and name to an intent, then posts it to mJump.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.content.Intent

class ToMsgCallback(private val did: String, private val name: String, private val model: HomeViewModel) : (Intent) -> Unit{
    override fun invoke(intent: Intent) {
        intent.putExtra("did", did)
        intent.putExtra("name", name)
        model.mJump.value = intent
    }

}

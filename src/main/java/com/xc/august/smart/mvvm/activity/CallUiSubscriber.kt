/*
 * Ignores each Unit result of an IPC call and logs any error after the base handler has run.
 */
package com.xc.august.smart.mvvm.activity

import android.util.Log
import com.xc.august.smart.mvvm.factory.IpcSub

class CallUiSubscriber : IpcSub<Unit>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        Log.e("call", "call ui exception =  $e")
    }

    override fun next(t: Unit) {
    }
}

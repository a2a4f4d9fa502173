/*
 * Handles the response of a set-pickup request, logging success or failure after the base
 * subscriber's own handling runs.
 */
package com.xc.august.smart.mvvm.activity

import android.util.Log
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import iotpublic.IotSetPickup.Resp

class PickupSubscriber : BaseSubscribe<Resp>() {

    override fun onNext(t: Resp) {
        super.onNext(t)
        Log.e("msg", "pickup success")
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Log.e("msg","pickup fail $e")
    }
}

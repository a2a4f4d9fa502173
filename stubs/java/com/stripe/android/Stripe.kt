// Stand-in for Stripe's client (com.stripe.android): Stripe is not reachable here, so no card token is ever made;
// every request answers onError on the main thread.
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token

interface ApiResultCallback<in ResultType : Any> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}

class Stripe(context: Context, publishableKey: String) {
    fun createCardToken(cardParams: CardParams, callback: ApiResultCallback<Token>) {
        Handler(Looper.getMainLooper()).post { callback.onError(IllegalStateException("Stripe is not reachable")) }
    }
}

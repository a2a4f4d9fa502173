// Stand-in for PayPal's native checkout (com.paypal.android.paypalnativepayments). PayPal is not reachable here,
// so every checkout starts and is then cancelled; no payment is ever approved.
package com.paypal.android.paypalnativepayments

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.paypal.android.corepayments.CoreConfig

class PayPalNativeCheckoutRequest(val orderId: String)

class PayPalNativeCheckoutResult(val orderId: String?, val payerId: String?)

interface PayPalNativeCheckoutListener {
    fun onPayPalCheckoutStart()
    fun onPayPalCheckoutSuccess(result: PayPalNativeCheckoutResult)
    fun onPayPalCheckoutFailure(error: com.paypal.android.corepayments.PayPalSDKError)
    fun onPayPalCheckoutCanceled()
}

class PayPalNativeCheckoutClient(application: Application, coreConfig: CoreConfig, returnUrl: String) {
    var listener: PayPalNativeCheckoutListener? = null

    fun startCheckout(request: PayPalNativeCheckoutRequest) {
        Handler(Looper.getMainLooper()).post {
            listener?.onPayPalCheckoutStart()
            listener?.onPayPalCheckoutCanceled()
        }
    }
}

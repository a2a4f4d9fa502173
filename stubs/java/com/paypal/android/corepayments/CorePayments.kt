// Stand-in for PayPal's core payments module (com.paypal.android.corepayments): the client configuration and
// the error type. Nothing here talks to PayPal.
package com.paypal.android.corepayments

enum class Environment { LIVE, SANDBOX }

class CoreConfig(val clientId: String, val environment: Environment = Environment.SANDBOX)

class PayPalSDKError(val code: Int, val errorDescription: String) : Exception(errorDescription)

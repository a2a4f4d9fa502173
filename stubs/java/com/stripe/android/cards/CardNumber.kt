// Stand-in for Stripe's CardNumber (com.stripe.android.cards): a typed card number with spaces and dashes dropped.
package com.stripe.android.cards

sealed class CardNumber {
    class Unvalidated(denormalized: String) : CardNumber() {
        val normalized: String = denormalized.filterNot { it == ' ' || it == '-' }
    }
}

// Stand-in for Stripe's CardUtils (com.stripe.android): the Luhn check and the brand of a card number.
package com.stripe.android

import com.stripe.android.model.CardBrand

object CardUtils {
    fun getPossibleCardBrand(cardNumber: String?): CardBrand =
        if (cardNumber.isNullOrBlank()) CardBrand.Unknown else CardBrand.fromNumber(cardNumber)

    fun isValidLuhnNumber(cardNumber: String?): Boolean {
        if (cardNumber.isNullOrEmpty() || !cardNumber.all { it.isDigit() }) return false
        val sum = cardNumber.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }
}

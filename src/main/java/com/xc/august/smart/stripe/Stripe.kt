/*
 * Validates payment card input before use: the CVC through the card brand plus a digits-only
 * check, the expiry month and year against the current clock, and the card number through a Luhn
 * checksum plus a brand-specific length check. Each check is a standalone function that returns a
 * Boolean.
 */
package com.xc.august.smart.stripe

import com.stripe.android.CardUtils
import com.stripe.android.cards.CardNumber
import com.stripe.android.model.CardParams

import java.util.Calendar

// 卡片CVC
fun CardParams.validateCVC(cvc: String? = null): Boolean {
    if (cvc.isNullOrBlank()) {
        return false
    }
    val trimmed = cvc.trim()
    val validCvc = brand.isValidCvc(cvc)
    return ModelUtils.isWholePositiveNumber(trimmed) && validCvc
}

fun validateExpiryDate(month: Int, year: Int): Boolean {
    val now = Calendar.getInstance()
    if (!month.validateExpMonth()) {
        return false
    }
    // Calendar months are zero-based, so hasMonthPassed adds one before comparing, and a card that
    // expires in the current month still passes.
    return year.validateExpYear(now) && !ModelUtils.hasMonthPassed(year, month, now)
}

fun Int.validateExpYear(now: Calendar): Boolean {
    return !ModelUtils.hasYearPassed(this, now)
}

fun isValidCardNumber(cardNumber: String?): Boolean {
    val normalized = CardNumber.Unvalidated(cardNumber.orEmpty()).normalized
    return CardUtils.isValidLuhnNumber(normalized) &&
        isValidCardLength(normalized)
}

private fun isValidCardLength(cardNumber: String?): Boolean {
    return cardNumber != null && CardUtils.getPossibleCardBrand(cardNumber).isValidCardNumberLength(cardNumber)
}

fun Int.validateExpMonth(): Boolean {
    return this in 1..12
}

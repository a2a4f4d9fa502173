// Stand-in for Stripe's card models (com.stripe.android.model): card details, the brand (told from the number's
// leading digits, with the lengths each brand allows) and a token.
package com.stripe.android.model

enum class CardBrand(private val prefixes: List<IntRange>, private val lengths: Set<Int>, private val cvcLength: Int) {
    AmericanExpress(listOf(34..34, 37..37), setOf(15), 4),
    Visa(listOf(4..4), setOf(13, 16, 19), 3),
    MasterCard(listOf(51..55, 2221..2720), setOf(16), 3),
    Discover(listOf(6011..6011, 644..649, 65..65), setOf(16, 19), 3),
    JCB(listOf(3528..3589), setOf(16, 19), 3),
    DinersClub(listOf(300..305, 36..36, 38..39), setOf(14, 16), 3),
    UnionPay(listOf(62..62), setOf(16, 17, 18, 19), 3),
    Unknown(emptyList(), (12..19).toSet(), 3);

    fun isValidCvc(cvc: String): Boolean = cvc.trim().length == cvcLength

    fun isValidCardNumberLength(cardNumber: String?): Boolean = cardNumber != null && cardNumber.length in lengths

    companion object {
        fun fromNumber(number: String): CardBrand = values().firstOrNull { brand ->
            brand.prefixes.any { range ->
                val digits = range.first.toString().length
                number.length >= digits && number.substring(0, digits).toInt() in range
            }
        } ?: Unknown
    }
}

class CardParams(val number: String, val expMonth: Int, val expYear: Int, val cvc: String? = null) {
    val brand: CardBrand get() = CardBrand.fromNumber(number.filter { it.isDigit() })
}

class Token(val id: String)

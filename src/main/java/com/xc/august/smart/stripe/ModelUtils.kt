package com.xc.august.smart.stripe

import java.util.Calendar
import java.util.Locale

internal object ModelUtils {

    /**
     * Null returns false; an empty string and "0" return true, since only the digit rule is
     * checked.
     */
    internal fun isWholePositiveNumber(value: String?): Boolean {
        return value != null && isDigitsOnly(value)
    }

    /**
     * Checks if the CharSequence contains only Unicode digits. A decimal point, a space or a
     * leading sign is not a Unicode digit and returns false. An empty CharSequence returns true.
     *
     * @param cs  the CharSequence to check
     * @return `true` if it contains only digits
     */
    private fun isDigitsOnly(cs: CharSequence): Boolean {
        val sz = cs.length
        var i = 0
        while (i < sz) {
            if (!Character.isDigit(Character.codePointAt(cs, i))) {
                return false
            }
            // Steps by code point, so a digit outside the Basic Multilingual Plane is checked
            // whole and not as two surrogates.
            i += Character.charCount(Character.codePointAt(cs, i))
        }
        return true
    }

    internal fun hasMonthPassed(year: Int, month: Int, now: Calendar): Boolean {
        // Calendar.MONTH is zero-based while month is 1 to 12, hence the +1; the current month
        // itself has not passed.
        return hasYearPassed(year, now) ||
            normalizeYear(year, now) == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1
    }

    internal fun hasYearPassed(year: Int, now: Calendar): Boolean {
        return normalizeYear(year, now) < now.get(Calendar.YEAR)
    }

    /**
     * Changes a two-digit or four-digit year to a four-digit year. if the year is already in the four
     * digit format, the year is not modified.
     *
     * @param year the year to convert
     * @return the four-digit year, in the 'yyyy' format.
     */
    internal fun normalizeYear(year: Int, now: Calendar): Int {
        // Only 0 to 99 is treated as two-digit; other values, negatives included, are returned as
        // they are.
        return if (year in 0..99) {
            // A two-digit year is placed in the current century.
            val yearString = now.get(Calendar.YEAR).toString()

            // drop the last two digits of the current year and append the input
            val firstTwo = yearString.substring(0, yearString.length - 2)
            // %02d keeps the zero padding, so input 5 gives the current century digits followed by
            // 05, not a shorter number.
            String.format(Locale.US, "%s%02d", firstTwo, year).toInt()
        } else year
    }
}

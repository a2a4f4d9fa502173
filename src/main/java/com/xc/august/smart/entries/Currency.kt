/*
 * Maps currency codes to display symbols and localized names.
 */
package com.xc.august.smart.entries

import android.content.Context

import com.xc.august.smart.R
import com.xc.august.smart.extension.string

object Currency {
    const val CN = "CNY"
    const val US = "USD"

    /**
     * Every value other than "USD", including null, gives "¥".
     */
    fun getUnit(unit: String?): String = if (unit == US) "$" else "¥"
    fun getChangeLog(unit: String?): String = if (unit == US) "$" else "¥"

    /**
     * An unknown code returns an empty string.
     */
    fun getUnitCN(context: Context, unit: String): String = when (unit) {
        CN -> context.string(R.string.rmb)
        US -> context.string(R.string.dollar)
        else -> ""
    }
}

/*
 * View factory that ignores the Context it is given and returns, on every call, the TextView it
 * was built with.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Context
import android.widget.TextView

@Suppress("kotlin:S1700", "KDocUnresolvedReference")
internal class HtmlTextViewFactory(private val htmlText: TextView) : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return htmlText
    }
}

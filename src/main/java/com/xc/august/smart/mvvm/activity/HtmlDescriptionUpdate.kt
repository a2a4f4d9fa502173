/*
 * Update block that parses the SKU's HTML description into a TextView. When des or its text is
 * null, the view gets empty text.
 */
package com.xc.august.smart.mvvm.activity

import android.text.Html
import android.widget.TextView
import com.xc.august.smart.entries.SkuGood

@Suppress("kotlin:S1700", "KDocUnresolvedReference")
internal class HtmlDescriptionUpdate(private val g: SkuGood) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        val description = g.des?.des.orEmpty()
        it.text = Html.fromHtml(description)
    }
}

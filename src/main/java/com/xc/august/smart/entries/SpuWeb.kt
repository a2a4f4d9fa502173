/*
 * Product HTML in two languages; html gives desc_zh for language "zh", otherwise desc_en, and may
 * be null.
 */
package com.xc.august.smart.entries

import com.xc.august.smart.utils.LanguageUtils

class SpuWeb {
    var desc_zh :String? = null
    var desc_en :String? = null

    val html: String? get() {
        return if (LanguageUtils.getLanguage() == "zh") desc_zh else desc_en
    }
}

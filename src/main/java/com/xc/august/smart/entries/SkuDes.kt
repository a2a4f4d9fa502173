/*
 * Holds SKU remarks in two languages.
 */
package com.xc.august.smart.entries

import com.xc.august.smart.utils.LanguageUtils

class SkuDes {

    val remarks_zh: String? = null

    val remarks_en: String? = null

    /**
     * Returns remarks_zh when the app language is "zh", otherwise remarks_en; a null remark gives
     * an empty string.
     */
    val des: String
            get() = if (LanguageUtils.getLanguage() == "zh") remarks_zh ?: "" else remarks_en
                ?: ""
}

/*
 * Holds update notes in two languages and returns one based on the current language.
 */
package com.xc.august.smart.entries.uniform

import com.xc.august.smart.utils.LanguageUtils

/**
 * Version update info
 */
class UpdateInfo {
    var zh: String? = null
    var en: String? = null
    fun getLog(): String{
        // Any language other than "zh" uses en, and a missing text yields "".
        return if (LanguageUtils.getLanguage() == "zh"){
            zh ?: ""
        }else en ?: ""
    }
}

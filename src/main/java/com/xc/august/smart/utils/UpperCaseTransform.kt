package com.xc.august.smart.utils

import android.text.method.ReplacementTransformationMethod

/**
 * Shows lower-case letters as upper case; the text itself keeps the case as typed.
 */
class UpperCaseTransform : ReplacementTransformationMethod() {
    override fun getOriginal(): CharArray = ('a'..'z').toList().toCharArray()

    override fun getReplacement(): CharArray = ('A'..'Z').toList().toCharArray()
}

package com.xc.august.smart.entries.uniform

/**
 * Implemented by items that expose a single display string through getTitle.
 */
interface UniformSingleText {
    fun getTitle(): String
}

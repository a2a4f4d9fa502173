package com.xc.august.smart.entries.uniform

/**
 * Implemented by items that expose a single display string as title.
 */
interface UniformSingleText {
    val title: String
}

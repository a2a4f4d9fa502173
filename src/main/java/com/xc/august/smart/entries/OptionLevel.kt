package com.xc.august.smart.entries

/**
 * Picker Level Tag
 */
sealed class OptionLevel(val type: Int) {

    //root Parent
    object Parent : OptionLevel(0)

    //first
    object First : OptionLevel(1)

    //Second
    object Second : OptionLevel(2)
}

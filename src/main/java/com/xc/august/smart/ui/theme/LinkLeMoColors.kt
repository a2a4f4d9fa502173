/*
 * Holds one theme palette as observable Compose state, so composables that read a colour recompose
 * when it changes. A palette changes only through `update`, which copies values in from another
 * instance in place. `copy` makes a separate snapshot.
 */
package com.xc.august.smart.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class LinkLeMoColors constructor(
    statusBarColor_one: Color,
    statusBarColor_two: Color,
    appBarColor: Color,
    bottomNavigationColor: Color,
    darkSlateGrayColor: Color,
    white: Color,
    springGreenColor: Color,
    tealColor: Color,
    isDark: Boolean
){
    /**
     * Each property has its own state holder. The private setter means only `update` can change it
     * from inside the class.
     */
    var statusBarColor_one by mutableStateOf(statusBarColor_one)
        private set

    var statusBarColor_two by mutableStateOf(statusBarColor_two)
        private set

    var appBarColor by mutableStateOf(appBarColor)
        private set

    var bottomNavigationColor by mutableStateOf(bottomNavigationColor)
        private set

    var darkSlateGrayColor by mutableStateOf(darkSlateGrayColor)
        private set

    var white by mutableStateOf(white)
        private set

    var springGreenColor by mutableStateOf(springGreenColor)
        private set

    var tealColor by mutableStateOf(tealColor)
        private set

    var isDark by mutableStateOf(isDark)
        private set

    /**
     * Assigns into the existing state holders rather than replacing the object, so everyone
     * holding this instance sees the new palette. The order of the assignments does not affect the
     * result.
     */
    fun update(other: LinkLeMoColors) {
        appBarColor = other.appBarColor
        bottomNavigationColor = other.bottomNavigationColor
        statusBarColor_one = other.statusBarColor_one
        statusBarColor_two = other.statusBarColor_two
        darkSlateGrayColor = other.darkSlateGrayColor
        white = other.white
        springGreenColor = other.springGreenColor
        tealColor = other.tealColor
        isDark = other.isDark
    }

    /**
     * The copy gets fresh state holders, so later `update` calls on either instance do not reach
     * the other.
     */
    fun copy(): LinkLeMoColors = LinkLeMoColors(
        statusBarColor_one,
        statusBarColor_two,
        appBarColor,
        bottomNavigationColor,
        darkSlateGrayColor,
        white,
        springGreenColor,
        tealColor,
        isDark
    )
}

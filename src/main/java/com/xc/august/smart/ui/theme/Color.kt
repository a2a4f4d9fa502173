/*
 * Fixed colour constants for the light and dark palettes, marked by `_light` and `_dark`/`_dart`
 * suffixes. Several values are the same in both palettes, such as bottom navigation, spring green
 * and teal.
 */
package com.xc.august.smart.ui.theme

import androidx.compose.ui.graphics.Color

val appBarColor_light = Color(0xFFBB86FC.toLong() )
val bottom_navigation_light = Color(0xFF425C6E.toLong() )
val springGreenColor_light = Color(0xFF5DFFCE.toLong() )
val darkSlateGrayColor_light = Color(0xFF2E4657.toLong() )
val whiteColor_light = Color.White
val tealColor_light = Color(0xFF305465.toLong() )

/**
 * The two status bar colours are white and blue in light mode, and dark gray and black in dark
 * mode.
 */
val statusBarColor_one_light = Color.White

val statusBarColor_two_light = Color.Blue

val appBarColor_dark = Color( 0xFF3700B3.toLong() )
val bottom_navigation_dart = Color( 0xFF425C6E.toLong() )
val whiteColor_dart = Color.White
val homeBackgroundColor_dart = Color( 0xFF2E4657.toLong() )
val springGreenColor_dart = Color( 0xFF5DFFCE.toLong() )
val tealColor_dart = Color( 0xFF305465.toLong() )

val statusBarColor_one_dark = Color.DarkGray

val statusBarColor_two_dark = Color.Black

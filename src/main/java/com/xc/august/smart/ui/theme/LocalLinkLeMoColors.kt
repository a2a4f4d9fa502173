/*
 * Gives the app's color set a default, so reading it with no provider above yields the light
 * palette with isDark false.
 */
package com.xc.august.smart.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The colors LinkLeMoTheme.colors reads; the light set unless a provider replaces it.
 */
val LocalLinkLeMoColors = staticCompositionLocalOf {
    // Built on a static local, so a change in the provided value recomposes the whole subtree
    // below the provider.
    LinkLeMoColors(
        statusBarColor_one = statusBarColor_one_light,
        statusBarColor_two = statusBarColor_two_light,
        appBarColor = appBarColor_light,
        bottomNavigationColor = bottom_navigation_light,
        darkSlateGrayColor = darkSlateGrayColor_light,
        white = whiteColor_light,
        springGreenColor = springGreenColor_light,
        tealColor = tealColor_light,
        isDark = false
    )
}

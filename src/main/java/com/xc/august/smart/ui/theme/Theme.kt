package com.xc.august.smart.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

private val LightColors = LinkLeMoColors(
    statusBarColor_one_light, statusBarColor_two_light, appBarColor_light, bottom_navigation_light,
    darkSlateGrayColor_light, whiteColor_light, springGreenColor_light, tealColor_light, false
)

private val DarkColors = LinkLeMoColors(
    statusBarColor_one_dark, statusBarColor_two_dark, appBarColor_dark, bottom_navigation_dart,
    homeBackgroundColor_dart, whiteColor_dart, springGreenColor_dart, tealColor_dart, true
)

/**
 * Provides the light or dark LinkLeMoColors to content. The provided instance is kept across
 * recompositions and updated in place when darkTheme changes.
 */
@Composable
fun LinkLeMoTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val target = if (darkTheme) DarkColors else LightColors
    val colors = remember { target.copy() }.apply { update(target) }
    CompositionLocalProvider(LocalLinkLeMoColors provides colors) {
        MaterialTheme(shapes = Shapes, content = content)
    }
}

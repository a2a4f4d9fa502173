/*
 * Global access point for theme state: an observable dark-mode flag and the current palette.
 */
package com.xc.august.smart.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object LinkLeMoTheme {

    var darkTheme by mutableStateOf(false)

    /**
     * Reads the composition local, so it works only inside a composable.
     */
    val colors: LinkLeMoColors
        @Composable
        get() = LocalLinkLeMoColors.current
}

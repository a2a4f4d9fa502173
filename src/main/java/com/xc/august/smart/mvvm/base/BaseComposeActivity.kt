/*
 * Base activity whose whole UI is built in Compose. On creation it sets the status bar color
 * first, then draws the subclass's LinkLeMoApp content inside LinkLeMoTheme, using the theme's
 * darkTheme flag. The content is given a modifier that fills the window.
 */
package com.xc.august.smart.mvvm.base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.xc.august.smart.ui.theme.LinkLeMoTheme

abstract class BaseComposeActivity : ComponentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            InitStatusBar()
            LinkLeMoTheme(LinkLeMoTheme.darkTheme) {
                LinkLeMoApp(Modifier.fillMaxSize())

            }
        }
    }
    /**
     * Open, so a subclass can override it to choose a different status bar color.
     */
    @Composable
    open fun InitStatusBar() {
        val systemUiController = rememberSystemUiController()
        // SideEffect applies the color after each successful composition, not while composing.
        SideEffect {
            systemUiController.setStatusBarColor(
                color = Color.White
            )
        }
    }
    /**
     * Each subclass supplies its screen content here.
     */
    @Composable
    abstract fun LinkLeMoApp(modifier: Modifier)
}

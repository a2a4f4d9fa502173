/*
 * Composable that fills all the space it is given with a yellow box. It takes no parameters and
 * keeps no state.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun TreeNodeListActivityLambda1() {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Yellow))

}

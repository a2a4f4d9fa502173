/*
 * Holds one shared composable lambda, stored as a static field, that draws IndicatorState.
 */
package com.xc.august.smart.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsUiStateKt {

    @JvmField
    val lambda1: @Composable () -> Unit = {
        // 指示器
        IndicatorState()
    }
}

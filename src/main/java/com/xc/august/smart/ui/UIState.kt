/*
 * Switches a screen between loading, failure and content views, driven by a three-state sealed
 * value. UiState composes one slot per state, and both defaults are full-screen white views.
 * Callers only need to supply content, plus reload if retrying matters.
 */
package com.xc.august.smart.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bradalia.lib.R as AugustLibR

/**
 * The states are singleton objects, so they carry no data such as an error message.
 */
sealed class UIState {
    object LoadUIState : UIState()  //加载状态

    object FailUIState : UIState()  //失败状态

    object SuccessUIState : UIState()   //成功状态
}

/**
 * Because reload defaults to a no-op, the default error view is tappable but does nothing unless a
 * reload is passed. A custom fail slot never receives reload.
 */
@Composable
fun UiState(
    uiState: UIState,
    reload: () -> Unit = {},
    load: @Composable () -> Unit = { IndicatorState() },
    fail: @Composable () -> Unit = { ErrorState(reload) },
    content: @Composable () -> Unit
) {
    // Only the slot for the current state is composed, so changing state removes the other views
    // from composition.
    when (uiState) {
        UIState.FailUIState -> fail()
        UIState.LoadUIState -> load()
        UIState.SuccessUIState -> content()
        else -> {}
    }
}

@Composable
internal fun IndicatorState() {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(40.dp),
            color = colorResource(id = com.xc.august.smart.R.color.uniform_bg_gray_color),
            strokeWidth = 3.dp
        )
    }
}

@Composable
private fun ErrorState(reload: () -> Unit) {
    // The whole column is clickable, not just the text, so a tap anywhere on the error screen
    // calls reload.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .clickable { reload() },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A null contentDescription makes accessibility services skip the image, leaving the text
        // below to explain it.
        Image(
            painter = painterResource(id = AugustLibR.drawable.svg_load_net_error),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(id = com.xc.august.smart.R.string.click_to_reload),
            color = colorResource(id = com.xc.august.smart.R.color.uniform_text_little_gray_color)
        )
    }
}

/*
 * Draws an animated on/off switch: a 52 by 26 dp rounded track whose fill fades between two color
 * resources, and a 24 dp white thumb that slides right when toggle is true. The composable keeps
 * no state of its own, so the caller owns toggle and must flip it inside click or the switch never
 * moves.
 */
package com.xc.august.smart.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.xc.august.smart.R
import com.xc.august.smart.extension.noRippleClick
import kotlin.math.roundToInt

/**
 * 开关按钮
 */
@Composable
fun SwitchButton(toggle: Boolean, click: () -> Unit) {
    // The track fill tweens toward the newly resolved color resource each time toggle changes,
    // rather than jumping.
    val background by animateColorAsState(
        colorResource(
            id = if (toggle) {
                R.color.uniform_bg_blue_color
            } else
                R.color.background_white
        )
    )

    // The offset is in pixels because IntOffset in the offset lambda is measured in px. For
    // example, 26 dp at density 3.0 is 78 px. A shift of 26 dp puts the 24 dp thumb flush with the
    // right edge of the 50 dp inner width left after the 1 dp padding.
    val offset by animateIntAsState(if (toggle) (26 * LocalDensity.current.density).roundToInt() else 0)

    Box(
        modifier = Modifier
            .width(52.dp)
            .height(26.dp)
            .background(background, CircleShape)
            .border(
                width = 0.5.dp,
                color = colorResource(id = R.color.uniform_bg_gray_color).copy(alpha = 0.3f),
                CircleShape
            )
            .noRippleClick { click() }
            .padding(1.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The thumb starts at TopStart, then moves by the animated pixel offset; the shadow is
        // applied before the white fill so it sits behind the circle.
        Box(
            Modifier
                .size(24.dp)
                .offset { IntOffset(offset, 0) }
                .shadow(1.dp, CircleShape)
                .background(Color.White, CircleShape)
        )
    }
}

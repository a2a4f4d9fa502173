/*
 * Centres one line of styled text inside a Box: the modifier decides the box's size and place, and
 * Alignment.Center puts the Text in its middle.
 */
package com.xc.august.smart.widge

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * Text centred in the space its modifier gives.
 */
@Composable
fun TextCenter(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // An unspecified colour and size, and a null weight, leave Text to take them from the
        // surrounding text style.
        Text(text = text, color = color, fontSize = fontSize, fontWeight = fontWeight)
    }
}

/*
 * A Box gives the button its size, background and click area, and a centred Text gives its label.
 * isTextStyle picks one of two colour pairs: white text on the blue resource, or blue text on a
 * transparent background. The button stretches to the available width, less 24dp on each side.
 */
package com.xc.august.smart.widge

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.xc.august.smart.R

/**
 * A full-width 48dp action button. isTextStyle true gives the filled blue button with white text;
 * false gives a plain blue text button, underlined when isUnderlined.
 */
@Composable
fun SureButton(
    text: String,
    isTextStyle: Boolean = true,
    fontSize: TextUnit = 16.sp,
    roundedCornerShape: RoundedCornerShape = RoundedCornerShape(24.dp),
    fontWeight: FontWeight = FontWeight.Normal,
    isUnderlined: Boolean = false,
    onClick: () -> Unit
) {
    val blue = colorResource(R.color.uniform_bg_blue_color)
    // Padding comes first in the chain, so the 24dp margins lie outside both the painted shape and
    // the clickable area. roundedCornerShape only shapes the background, so it shows only in the
    // filled style.
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .height(48.dp)
            .background(if (isTextStyle) blue else Color.Transparent, roundedCornerShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (isTextStyle) Color.White else blue,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textDecoration = if (isUnderlined) TextDecoration.Underline else null
        )
    }
}

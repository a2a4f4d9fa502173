/*
 * Shows a firmware upgrade progress dialog that the user cannot close. The caller recomposes it
 * with each new percentage and removes it when the upgrade ends.
 */
package com.xc.august.smart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.xc.august.smart.R

/**
 * Firmware upgrade progress, [progress] in percent; it cannot be dismissed, the caller removes it
 * when the upgrade ends.
 */
@Composable
fun UpdateProgressDialog(progress: Int) {
    // The empty dismiss handler, together with both dismiss properties off, means neither back nor
    // an outside tap closes it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.background_white), RoundedCornerShape(10.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The text shows the raw value, so an input of 120 reads 120% while the bar stays
            // full.
            Text(
                text = stringResource(R.string.firmware_updating) + " $progress%",
                color = colorResource(R.color.uniform_text_black_color),
                fontSize = 16.sp
            )
            // The value is clamped and turned into a fraction: 45 gives 0.45, -5 gives 0 and 150
            // gives 1.0.
            LinearProgressIndicator(
                progress = progress.coerceIn(0, 100) / 100f,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                color = colorResource(R.color.uniform_text_blue_color)
            )
        }
    }
}

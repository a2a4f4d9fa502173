/*
 * Shows a message dialog with cancel and OK buttons and reports the choice through one callback.
 * SureDialog lays out the text and a row of two DialogButton cells, each of which calls action
 * with its result. The caller must drop the dialog from the composition after action runs, as
 * nothing here hides it.
 */
package com.xc.august.smart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.xc.august.smart.R

/**
 * Compose form of dialog.SureDialog: [content] with cancel and OK; action gets true for OK and
 * false for cancel or dismiss. The caller stops showing it by leaving it out of the composition.
 */
@Composable
fun SureDialog(content: String, action: (Boolean) -> Unit) {
    // A back press or a tap outside reports false, exactly as cancel does, so callers handle a
    // single outcome.
    Dialog(onDismissRequest = { action(false) }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.background_white), RoundedCornerShape(10.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = content,
                modifier = Modifier.padding(24.dp),
                color = colorResource(R.color.uniform_text_black_color),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            // Both cells take weight 1, so each gets half the row width.
            Row(modifier = Modifier.fillMaxWidth().height(48.dp)) {
                DialogButton(stringResource(R.string.cancel), R.color.uniform_text_deep_gray_color) { action(false) }
                // OK sits on the right and is the only path that reports true.
                DialogButton(stringResource(R.string.sure), R.color.uniform_text_blue_color) { action(true) }
            }
        }
    }
}

/**
 * Must be called inside a Row because it uses weight; color is a color resource id, not a color
 * value.
 */
@Composable
private fun RowScope.DialogButton(text: String, color: Int, onClick: () -> Unit) {
    // The whole cell is clickable, not just its text.
    Box(
        modifier = Modifier
            .weight(1f)
            .height(48.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = colorResource(color), fontSize = 16.sp)
    }
}

/*
 * Shows a full-screen column with a two-column grid of the items in uiState.data above a confirm
 * button. Tapping an item that is not yet checked sends Click through action and then sets that
 * item's checked value to true. The button sends Sure.
 */
package com.xc.august.smart.mvvm.page

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.viewmodel.StandbyScreenAction
import com.xc.august.smart.mvvm.viewmodel.StandbyScreenUiState
import com.xc.august.smart.widge.SureButton

/**
 * The page reads uiState.data and reports taps through action. The only state it writes is each
 * item's checked value.
 */
@Composable
fun StandbyScreenPage(
    uiState: StandbyScreenUiState,
    action: (StandbyScreenAction) -> Unit,
) {
    // Logs at error level each time this function runs.
    Log.e("Recombination","StandbyScreenPage")
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background_white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // weight(1f) gives the grid all height left after the button and spacer, so the button
        // stays at the bottom.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // With two fixed columns, five items make three rows, and the last row holds one cell.
            items(uiState.data) { item ->
                StandbyItem(item = item) {
                    // Only an unchecked item reports the click, then marks itself checked
                    if (!item.checked.value) {
                        action(StandbyScreenAction.Click)
                        // Once this is set, further taps on the same item send nothing.
                        item.checked.value = true
                    }
                }
            }
        }
        SureButton(
            text = stringResource(id = R.string.sure),
            onClick = {
                action(StandbyScreenAction.Sure)
            })
        // Keeps a 24dp gap between the button and the bottom edge.
        Spacer(modifier = Modifier.height(24.dp))
    }

}

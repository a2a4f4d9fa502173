/*
 * Shows the device's stored address under a title, and below it a button that sends SyncLocation
 * through the action callback. The page keeps no state of its own: it redraws from
 * DeviceLocationUiState, so a changed address shows only once the caller passes a new state.
 */
package com.xc.august.smart.mvvm.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.viewmodel.DeviceLocationAction
import com.xc.august.smart.mvvm.viewmodel.DeviceLocationUiState
import com.xc.august.smart.widge.SureButton

/**
 * The address stored on the device, and a button that writes the phone's current location to it.
 */
@Composable
fun DeviceLocationPage(uiState: DeviceLocationUiState, action: (DeviceLocationAction) -> Unit) {
    // One column stacks the title, address, gap and button from the top on the white background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background_white))
    ) {
        Text(
            text = stringResource(R.string.device_location),
            modifier = Modifier.padding(start = 12.dp, top = 15.dp, end = 12.dp),
            color = colorResource(R.color.uniform_text_black_color),
            fontSize = 16.sp
        )
        // An empty address shows the no-geographic-info string instead. Any non-empty text, even
        // only spaces, is shown as it is.
        Text(
            text = uiState.address.ifEmpty { stringResource(R.string.message_no_geographic_info) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            color = colorResource(R.color.uniform_text_deep_gray_color),
            fontSize = 14.sp
        )
        // Fixed 24 dp gap between the address and the button.
        Spacer(modifier = Modifier.height(24.dp))
        SureButton(text = stringResource(R.string.device_location_sync)) {
            // The click only reports SyncLocation; reading and writing the location happen in
            // whoever handles action.
            action(DeviceLocationAction.SyncLocation)
        }
    }
}

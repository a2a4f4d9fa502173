/*
 * Shows a Compose screen whose state runs on a local timer: it starts loading, switches to failure
 * after three seconds, then to success three seconds later. UiState draws the current state, and
 * its reload callback sets the state back to loading.
 */
package com.xc.august.smart.mvvm.activity

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.xc.august.smart.mvvm.base.BaseComposeActivity
import com.xc.august.smart.mvvm.viewmodel.TreeNodeListViewModel
import com.xc.august.smart.ui.UIState
import com.xc.august.smart.ui.UiState
import kotlinx.coroutines.delay

class TreeNodeListActivity : BaseComposeActivity() {

    val viewModel: Lazy<TreeNodeListViewModel> = viewModels()

    @Composable
    override fun LinkLeMoApp(modifier: Modifier) {
        var uiState: UIState by remember {
            mutableStateOf(UIState.LoadUIState)
        }

        // Keyed on Unit, the effect runs once per entry into composition and is not restarted by
        // reload, so a reload pressed after both delays leaves the screen loading.
        LaunchedEffect(key1 = Unit){
            delay(3_000)
            uiState = UIState.FailUIState
            delay(3_000)
            uiState = UIState.SuccessUIState
        }

        UiState(
            uiState = uiState,
            reload = {
                uiState = UIState.LoadUIState
            }
        ) {
        }
    }
}

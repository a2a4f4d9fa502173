/*
 * Hosts a Compose page for a device's standby screen inside a view binding. The device comes from
 * the intent, a fetch is started, and the page redraws from the view model's uiState flow and
 * sends user actions back to handleAction.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.xc.august.smart.databinding.ActivityStandbyScreenBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.page.StandbyScreenPage
import com.xc.august.smart.mvvm.viewmodel.StandbyScreenAction
import com.xc.august.smart.mvvm.viewmodel.StandbyScreenViewModel
import common.device.DeviceAdvinfo

class StandbyScreenActivity : MiddleActivity<ActivityStandbyScreenBinding, StandbyScreenViewModel>() {

    override fun initObserve() {

    }

    override fun initData() {
        // The cast allows null, so a missing "device" extra leaves the device null.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?
        mBinding.toolbar.setL { finish() }
        mViewModel.standByScreenGet()
        mBinding.compose.setContent {
            val uiState by mViewModel.uiState.collectAsState()
            // remember keeps one lambda instance across recompositions, so StandbyScreenPage gets
            // a stable action parameter.
            val action = remember<(StandbyScreenAction) -> Unit> { { mViewModel.handleAction(it) } }
            StandbyScreenPage(
                uiState = uiState,
                action = action,
            )
        }
    }

    override fun reload() {
    }

}

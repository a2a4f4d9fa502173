/*
 * Shows a device's location on a Compose page: the view model's uiState drives DeviceLocationPage,
 * and the page's actions are sent back to handleAction. The device id comes from the "did" extra,
 * or an empty string if it is missing, before curDeviceLocation starts the lookup.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.xc.august.smart.databinding.ActivityDeviceLocationBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.page.DeviceLocationPage
import com.xc.august.smart.mvvm.viewmodel.DeviceLocationAction
import com.xc.august.smart.mvvm.viewmodel.DeviceLocationViewModel

class DeviceLocationActivity :
    MiddleActivity<ActivityDeviceLocationBinding, DeviceLocationViewModel>() {
    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        mBinding.compose.setContent {
            val uiState = mViewModel.uiState.collectAsState()
            // remember keeps a single lambda across recompositions, so DeviceLocationPage gets the
            // same action instance each time instead of a new one.
            val action: (DeviceLocationAction) -> Unit = remember { { mViewModel.handleAction(it) } }
            DeviceLocationPage(uiState.value, action)
        }
        mViewModel.did = intent.getStringExtra("did") ?: ""
        mViewModel.curDeviceLocation()
    }

    override fun reload() {

    }

    override fun initObserve() {

    }
}

/*
 * Shows the state of a storage card and reacts to the card being formatted. initData wires the
 * toolbar's back action and puts a Compose page into sdParent. That page reads the view model's
 * sdState and picks a sub-page from its status number. The format statuses open a dialog once and
 * still draw the normal storage view. reload asks the view model for fresh info, and initObserve
 * turns formatResult into navigation or a toast.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.showToast
import com.xc.august.ipc.bean.XCStorageInfo
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySdBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SDViewModel

class SDActivity : MiddleActivity<ActivitySdBinding, SDViewModel>() {

    override fun initData() {
        mBinding.toolbar.setL { finish() }
        mBinding.sdParent.setContent {
            SdStatePage()
        }
    }

    @Composable
    private fun SdStatePage() {
        // collectAsState recomposes this page on every sdState emission, and a null value draws
        // nothing at all.
        val info = mViewModel.sdState.collectAsState().value
        info?.let {
            // status 0 and 10 both show the normal storage page
            when (it.status) {
                0, 10 -> NormalPage(it)
                1 -> FormatPage(it)
                // A status not listed below, such as 5, also draws nothing.
                2 -> NoFormatPage(it)
                3 -> ErrorPage()
                4 -> NoSdPage()
                else -> {
                }
            }
        }
    }

    @Composable
    private fun NormalPage(info: XCStorageInfo) {
        // The view is built again for each new info (after a format, the emptied card), and the
        // AndroidView keyed on it takes the new view.
        val view = remember(info) {
            mViewModel.createNormalView(this, info)
        }
        Box(modifier = Modifier.fillMaxSize()) {
            key(view) { AndroidView(
                factory = { view },
                modifier = Modifier.fillMaxSize()
            ) }
        }
    }

    @Composable
    private fun NoFormatPage(info: XCStorageInfo) {
        // Keyed on Unit, the effect runs once while this page stays composed, so new info arriving
        // with the same status does not reopen the dialog; leaving this status and coming back
        // does.
        LaunchedEffect(Unit) {
            mViewModel.showNoFormatDialog(supportFragmentManager)
        }
        NormalPage(info)
    }

    @Composable
    private fun FormatPage(info: XCStorageInfo) {
        // Like the no-format page, the dialog is launched only once per entry into this status.
        LaunchedEffect(Unit) {
            mViewModel.updateDialog(supportFragmentManager)
        }
        NormalPage(info)
    }

    @Composable
    private fun ErrorPage() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(id = R.string.sd_damaged),
                color = colorResource(id = R.color.uniform_text_red_color),
                fontSize = 16.sp
            )
        }
    }

    @Composable
    private fun NoSdPage() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(id = R.string.no_sd_detected),
                color = colorResource(id = R.color.uniform_text_red_color),
                fontSize = 16.sp
            )
        }
    }

    override fun reload() {
        // The refreshed info arrives through sdState, which recomposes SdStatePage.
        mViewModel.getSDInfo()
    }

    override fun initObserve() {
        mViewModel.formatResult.observe(this) {
            // On success the app is sent to MainActivity before the success toast is shown; on
            // failure only the failure toast appears.
            if (it) {
                AppManager.goToAssignActivity(MainActivity::class.java)
                showToast(this, string(R.string.storage_format_success_tip))
            } else
                showToast(this, string(R.string.network_exception_format_fail))
        }
    }
}

/*
 * Applies a privacy toggle result. A value of 1 shows PRIVATE and stops any running recording, and
 * any other value reloads and reconnects.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.PrivateModeBus
import com.xc.august.smart.entries.uniform.VideoState

import org.greenrobot.eventbus.EventBus

class SecretSetCallback(
    private val toggle: Int,
    private val viewModel: IPCViewModel,
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        if (toggle == 1) {
            viewModel.success.value = VideoState.PRIVATE
            // The null-safe check also covers a missing talk, in which case nothing is stopped.
            if (viewModel.talk?.isRecording == true) {
                viewModel.stopRecordAudio()
            }
        } else {
            viewModel.success.value = VideoState.LOAD
            viewModel.sdkConnect()
        }
        // Posted in both branches with the toggle and the device did.
        EventBus.getDefault().post(PrivateModeBus(toggle, viewModel.did))
    }
}

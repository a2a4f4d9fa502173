/*
 * Handles a successful share confirmation by replacing the confirmed device's row in the
 * ShareAgreeViewModel adapter with an updated copy.
 */
package com.xc.august.smart.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.LoadState
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import common.device.DeviceAdvinfo
import userdevice.ConfirmShare.Resp

class ConfirmShareSubscriber(private val device: DeviceAdvinfo, private val viewModel: ShareAgreeViewModel, private val position: Int, data:MutableLiveData<LoadState>) : BaseSubscribe<Resp>(data) {
    override fun onNext(t: Resp) {
        super.onNext(t)
        // The copy keeps only bi, name and the share ACLs, and sets share state 1; any other field
        // of the original device is left at its default.
        var advinfo = DeviceAdvinfo.newBuilder().setBi(device.bi).setName(device.name).addAllShareAcls(device.shareAclsList).setShareState(1).build()
        viewModel.mAdapter.value?.setData(position, advinfo)
    }
}

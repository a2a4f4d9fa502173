/*
 * Handles a successful door-control response. It runs the base onNext first, then shows the
 * localized open-door success toast through the view model's application.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseSubscribe

import smartlock.SLCtrl.Resp

class OpenDoorSubscribe(
    private val model: DoorBellViewModel
) : BaseSubscribe<Resp>() {
    override fun onNext(t: Resp) {
        super.onNext(t)
        model.mApplication.showToast(model.mApplication.string(R.string.open_door_success))
    }
}

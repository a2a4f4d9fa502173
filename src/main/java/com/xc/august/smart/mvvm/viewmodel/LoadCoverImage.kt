/*
 * Loads a device's cover image into a list row through GlideUtil, sized to 160 dp.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.view.View
import android.widget.ImageView

import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.utils.GlideUtil

/**
 * Expects view to be an ImageView.
 */
internal fun loadCoverImage(view: View?, datum: DeviceList) {
    // 160 dp is turned into rounded pixels, e.g. density 2.0 gives 320.5, truncated to 320.
    GlideUtil.loadDeviceImage(
        view as ImageView,
        datum.coverPath,
        datum.frondPic,
        datum.ownDevice.modelCode,
        (MyApp.app.resources.displayMetrics.density * 160 + 0.5f).toInt()
    )
}

/*
 * Tells the device list adapter that a load-more page failed.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.mvvm.adapter.DeviceListAdapter

internal fun HomeViewModel.loadMoreFailure() {
    (mAdapter.value as? DeviceListAdapter)?.loadMoreFail()
}

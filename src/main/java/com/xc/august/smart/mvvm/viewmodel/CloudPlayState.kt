/*
 * Defines the three states of cloud playback: initial, loading the next item, and playing a given
 * alert.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.CloudAlertInfo

sealed class CloudPlayState {

    object Init : CloudPlayState()

    object PlayNextLoad : CloudPlayState()

    class Playing(val alert: CloudAlertInfo) : CloudPlayState()

}

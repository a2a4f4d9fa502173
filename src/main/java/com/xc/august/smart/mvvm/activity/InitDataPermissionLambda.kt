/*
 * Permission-result callback that runs the view model's video-talk check only when the result is
 * GRANTED and ignores any other state.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.mvvm.factory.PermissionState

internal class InitDataPermissionLambda(private val activity: IPC2Activity) : (PermissionState) -> Unit {
    override fun invoke(permissionState: PermissionState) {
        if (permissionState == PermissionState.GRANTED) {
            activity.mViewModel.checkVideoTalk()
        }
    }
}

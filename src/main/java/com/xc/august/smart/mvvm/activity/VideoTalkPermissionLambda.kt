/*
 * Permission-result callback that triggers the view model's video-talk check only on GRANTED and
 * does nothing for other states.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.mvvm.factory.PermissionState

internal class VideoTalkPermissionLambda(private val activity: IPC2Activity) : (PermissionState) -> Unit{
    override fun invoke(permission: PermissionState) {
        if (permission == PermissionState.GRANTED){
            activity.mViewModel.checkVideoTalk()
        }
    }
}

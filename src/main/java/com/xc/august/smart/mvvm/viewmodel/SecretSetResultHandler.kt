/*
 * Updates the view model after a secret-set result: toggle 1 sets PRIVATE and stops any active
 * recording, while every other value sets LOAD and reconnects.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.PrivateModeBus
import com.xc.august.smart.entries.uniform.VideoState
import org.greenrobot.eventbus.EventBus

class SecretSetResultHandler(private val toggle: Int, private val viewModel:BaseIPCViewModel): (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        when(toggle){
            //隐私模式
            1,-> {
                viewModel.success.value = VideoState.PRIVATE
                val talk = viewModel.talk
                if(talk !=  null && talk.isRecording()){
                    viewModel.stopRecordAudio()
                }

            }
            //关闭隐私模式，重新连接
            else -> {
                viewModel.success.value = VideoState.LOAD
                viewModel.sdkConnect()
            }
        }
        // Posted after either branch, so subscribers get the toggle and did even when the
        // reconnect path was taken.
        EventBus.getDefault().post(PrivateModeBus(toggle,viewModel.did))
    }
}

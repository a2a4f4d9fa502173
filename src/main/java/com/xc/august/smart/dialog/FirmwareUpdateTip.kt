/*
 * Tip dialog that appends a per-second countdown from `rebootTime` to `des`, then clicks its own
 * confirm button to run whatever `TipDialog` wires to it.
 */
package com.xc.august.smart.dialog

import androidx.lifecycle.lifecycleScope
import com.xc.august.smart.databinding.DialogTipBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 固件更新提示
 *
 * @property rebootTime  设备重启时间，单位秒
 * @constructor
 * 倒计时结束后自动点击确认键
 */
class FirmwareUpdateTip(des:String = "",
                        val rebootTime:Int = 15,
                        block: (() -> Unit)? = null
):TipDialog(des,"",block) {
    private var delayTime: Long = 0


    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            // The loop runs `rebootTime`+1 times (15 shows 15 down to 0) and stops if
            // `lifecycleScope` is cancelled.
            while (delayTime <= rebootTime){
                mBinding.tipContent.text = "${des}(${rebootTime - delayTime})"
                delay(1000)
                delayTime++
            }
            mBinding.tipSure.performClick()
        }

    }

}

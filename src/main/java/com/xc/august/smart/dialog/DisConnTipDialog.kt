/*
 * Shows a two-button prompt with fixed text. Both buttons hand the tapped view to `result` and
 * then dismiss. If neither is tapped within five seconds, a coroutine clicks cancel itself.
 */
package com.xc.august.smart.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.xc.august.smart.R
import com.xc.august.smart.databinding.DialogSureBinding
import com.xc.august.smart.extension.string
import kotlinx.coroutines.delay

class DisConnTipDialog(val did:String?=null):BaseDialog<DialogSureBinding>() {
    /**
     * Both buttons call this with the view they were tapped on, so the caller tells cancel from
     * sure by that view.
     */
    var result:(View)->Unit = {}
    override fun initData() {
        mBinding.sureTip.text = requireContext().string(R.string.doorbell_dormancy_hint)
        mBinding.cancel.text = requireContext().string(R.string.quit_watching)
        mBinding.sure.text = requireContext().string(R.string.keep_watching)
        mBinding.cancel.setOnClickListener {
            result.invoke(it)
            dismissAllowingStateLoss()
        }
        mBinding.sure.setOnClickListener {
            result.invoke(it)
            dismissAllowingStateLoss()
        }
        // Without user input the dialog quits watching after five seconds
        lifecycleScope.launchWhenCreated {
            delay(5000)
            // Goes through the cancel listener, so `result` gets the cancel view just as a real
            // tap would, and the dialog is dismissed.
            mBinding.cancel.performClick()
        }
    }
}

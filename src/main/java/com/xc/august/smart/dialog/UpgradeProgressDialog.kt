/*
 * Dialog that shows a progress bar beside a caller-supplied view and cannot be dismissed by the
 * user. setProgress updates the bar, so it needs the binding to be ready.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.xc.august.smart.databinding.DialogUpgradeProgressBinding

class UpgradeProgressDialog(
    val child: View
) : BaseDialog<DialogUpgradeProgressBinding>() {


    override fun initData() {
        // Touches outside and the back key do not close it, so it stays until code dismisses it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START)
        // The child view must have no parent yet, since addView throws if the view is already
        // attached elsewhere.
        mBinding.upgradeContainer.addView(child, layoutParams)
    }

    fun setProgress(num: Int?) {
        // A null value leaves the bar unchanged.
        num?.run {
            mBinding.upgradeProgress.progress = this
        }
    }
}

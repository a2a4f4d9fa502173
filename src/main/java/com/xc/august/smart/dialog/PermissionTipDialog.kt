/*
 * Shows a fixed-size permission tip with cancel and settings buttons. The type picks the tip text.
 * The settings button runs the caller's set callback and then closes the dialog.
 */
package com.xc.august.smart.dialog

import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogPermissionTipBinding
import com.xc.august.smart.extension.string

/**
 * A fragment is recreated through the no-arg constructor, so a recreated dialog gets type OVERLAY
 * and set's default again.
 */
class PermissionTipDialog() : BaseDialog<DialogPermissionTipBinding>() {
    var type: Int = OVERLAY

    constructor(type: Int) : this() {
        this.type = type
    }

    override fun initData() {
        // Only OVERLAY sets the tip text. Any other type keeps whatever text the layout defines.
        when (type) {
            OVERLAY -> mBinding.tip.text = requireActivity().string(R.string.permission_overlay_tip)
        }
        mBinding.cancel.setOnClickListener { dismissAllowingStateLoss() }
        mBinding.toSet.setOnClickListener {
            set()
            dismissAllowingStateLoss()
        }
    }

    /**
     * 240 dp converted to pixels with rounding. At density 3.0 this gives 720 px.
     */
    override fun initWidth(): Int =
        (240 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()

    override fun initHeight(): Int =
        (135 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()

    var set: () -> Unit = {}

    companion object {
        const val OVERLAY = 0x266c
    }
}

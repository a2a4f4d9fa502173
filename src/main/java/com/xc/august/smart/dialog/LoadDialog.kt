/*
 * Square loading box showing a rotating progress drawable. It cannot be closed by back or an
 * outside touch, so it stays until code dismisses it, and it leaves the screen behind undimmed.
 */
package com.xc.august.smart.dialog

import androidx.fragment.app.FragmentManager
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogLoadBinding
import com.xc.august.smart.extension.drawable

/**
 * 加载动画，无内容
 *
 */
class LoadDialog : BaseDialog<DialogLoadBinding>() {
    override fun initHeight(): Int {
        // Reusing the width keeps the box square: density 2.0 gives 240 by 240 pixels.
        return initWidth()
    }

    override fun initWidth(): Int {
        return MyApp.app.resources.displayMetrics.let { (it.density * 120 + 0.5f).toInt() }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.let {
            it.dimAmount = 0f
        }
        // Writing the attributes back is what makes the zero dim take effect.
        window?.attributes = attributes
    }

    override fun initData() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        mBinding.progressBar.indeterminateDrawable = this@LoadDialog.activity?.drawable(R.drawable.loading_progress_rotate)
    }

    fun showDialog(manager: FragmentManager, tag: String){
        // If this instance is still added, it is removed first, allowing state loss, before being
        // shown again under `tag`.
        if (this.isAdded) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        super.show(manager, tag)
    }
}

/*
 * Full-width bottom dialog with rename, set-default, delete and cancel buttons. Each action button
 * dismisses the dialog first and then runs its caller-set callback. Cancel only dismisses.
 * Callbacks default to no-ops.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.ViewGroup
import com.xc.august.smart.databinding.DialogPspEditBinding

class PspEditDialog : BaseDialog<DialogPspEditBinding>() {
    override fun initWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initData() {
        mBinding.pspCancel.setOnClickListener { dismiss() }
        mBinding.pspRename.setOnClickListener {
            dismiss()
            rename.invoke()
        }
        mBinding.pspDefault.setOnClickListener {
            dismiss()
            default.invoke()
        }
        mBinding.pspDelete.setOnClickListener {
            dismiss()
            delete.invoke()
        }
    }

    var default = {}
    @JvmName("setDefaultKt") fun setDefault(value: () -> Unit) { default = value }
    var rename = {}
    @JvmName("setRenameKt") fun setRename(value: () -> Unit) { rename = value }
    var delete = {}
    @JvmName("setDeleteKt") fun setDelete(value: () -> Unit) { delete = value }
}

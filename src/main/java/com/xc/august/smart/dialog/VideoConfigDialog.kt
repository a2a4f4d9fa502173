/*
 * Bottom sheet listing VideoConfig options; tapping one reports its code through l and closes the
 * sheet. The cancel button and a tap on the already checked option close it without reporting
 * anything.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.DialogVideoConfigBinding
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.extension.color
import com.xc.august.smart.mvvm.adapter.VideoConfigAdapter2
import com.xc.august.smart.widge.DividerDecoration

class VideoConfigDialog(val data: List<VideoConfig>): BaseDialog<DialogVideoConfigBinding>() {

    /**
     * Receives the code of a newly chosen, unchecked option; the default ignores it.
     */
    var l = { code: Int -> }
    @JvmName("setLKt") fun setL(value: (Int) -> Unit) { l = value }

    override fun initData() {

        setAdapter()

        mBinding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun initWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initGravity() = Gravity.BOTTOM

    private fun setAdapter() {

        val adapter = VideoConfigAdapter2(R.layout.item_video_config_2, data)

        mBinding.videoConfigRv.layoutManager = LinearLayoutManager(context)
        // The divider color is read through requireContext, so this must run while the dialog is
        // attached.
        mBinding.videoConfigRv.addItemDecoration(
            DividerDecoration(
                color = requireContext().color(R.color.uniform_bg_shallow_gray_color)
            )
        )
        mBinding.videoConfigRv.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as VideoConfig
            // Choosing the current option changes nothing, so l is skipped.
            if(item.checked) {
                dismiss()
                return@setOnItemClickListener
            }
            // l runs before dismiss, so the callback sees the dialog still attached.
            l(item.code)
            dismiss()
        }
    }

}

/*
 * Bottom, full-width, wrap-height color dialog that closes without dimming the screen behind it.
 * Its confirm button sends the color read from `colorPick` to `l` and then closes. The window
 * settings are applied in `onStart`, after the base class has set up the window.
 */
package com.xc.august.smart.dialog

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toDrawable
import com.xc.august.smart.R
import com.xc.august.smart.databinding.LampColorBinding

/**
 * `type` takes `TEMPERATURE` or `COLOR` from the companion and defaults to `COLOR`.
 */
class LampFunDialog(val type:Int = COLOR,val value:Int? = null):BaseDialog<LampColorBinding>() {
    companion object{
        const val TEMPERATURE = 10
        const val COLOR = 11
    }
    var l:(value:Int) -> Unit = {}
    override fun initGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initHeight(): Int {
        return FrameLayout.LayoutParams.WRAP_CONTENT
    }

    override fun initWidth(): Int {
        return FrameLayout.LayoutParams.MATCH_PARENT
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { w ->
            w.attributes?.let {params ->
                params.gravity = initGravity()
                params.width = initWidth()
                params.height = initHeight()
                // A zero dim leaves the screen behind the dialog unshaded.
                params.dimAmount = 0f
                params.windowAnimations = R.style.dialogWindowAnim
                w.attributes = params
            }
            // The transparent background drops the default window frame, so only the layout is
            // drawn.
            w.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        }
        dialog?.setCanceledOnTouchOutside(false)
        super.onStart()
    }

    override fun initData() {
        mBinding.colorSure.setOnClickListener {
            // `l` defaults to a no-op, so unless it is assigned before confirm, the picked color
            // goes nowhere.
            l(mBinding.colorPick.getColor())
            dismiss()
        }
    }
}

/*
 * Door-opening dialog in which the user draws a pattern on `openDoor`. When the stroke completes,
 * the dialog closes and passes the pattern with `device_id` to `open`. A separate link opens
 * `ManualInputActivity` in pattern-lock mode. `device_id` defaults to empty and `open` to a no-op,
 * so both should be set before showing.
 */
package com.xc.august.smart.dialog

import android.content.Intent
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintSet
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogOpenDoorBinding
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.screenHeight
import com.xc.august.smart.extension.screenWidth
import com.xc.august.smart.mvvm.activity.ManualInputActivity

/**
 * 开门弹窗
 *
 * @property name 名称
 */
class OpenDoorDialog(val name: String?) : BaseDialog<DialogOpenDoorBinding>() {
    /**
     * 开门回调
     * pwd 滑动输入的密码
     * did 设备ID
     */
    var open:(pwd:String, did:String) -> Unit = { pwd, did -> }
    @JvmName("setOpenKt") fun setOpen(value: (pwd:String, did:String) -> Unit) { open = value }
    /**
     * device_id
     * 设备ID
     */
    var device_id: String = ""

    /**
     * Filled in `initData`: `startAnim` from the live `openDoorOut` layout, `applyAnim` from the
     * `dialog_open_door_two` layout.
     */
    val startAnim = ConstraintSet()
    val applyAnim = ConstraintSet()

    override fun initGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initHeight(): Int {
        // The dialog covers the screen except a 270dp strip at the top: a 2400px screen at density
        // 3.0 gives 2400 − 810 = 1590.
        return requireActivity().screenHeight() - MyApp.app.resources.displayMetrics.let { (it.density * 270 + 0.5f).toInt() }
    }

    override fun initWidth(): Int {
        return requireActivity().screenWidth()
    }

    override fun initData() {
        startAnim.clone(mBinding.openDoorOut)
        applyAnim.load(context,R.layout.dialog_open_door_two)

        mBinding.openDoorClose.setOnClickListener { dismissAllowingStateLoss() }
        // The dialog is dismissed before `open` runs, allowing state loss so that dismissing does
        // not fail after the activity has saved its state.
        mBinding.openDoor.moveComplete = {
            dismissAllowingStateLoss()
            open(it,device_id)
        }
        mBinding.forgetPatternLock.setOnClickListener {
            val intent = Intent(requireContext(), ManualInputActivity::class.java)
            intent.putExtra("type",InputType.PATTERNLOCK)
            startActivity(intent)
        }
    }
}

/*
 * A bottom-anchored, full-width dialog whose initData does nothing, so its layout shows with no
 * behavior wired here.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.view.WindowManager
import com.xc.august.smart.databinding.DialogSceneModeBinding

class SceneModeDialog :
    BaseDialog<DialogSceneModeBinding>() {

    override fun initData() {

    }

    override fun initGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initWidth(): Int {
        return  WindowManager.LayoutParams.MATCH_PARENT
    }
}

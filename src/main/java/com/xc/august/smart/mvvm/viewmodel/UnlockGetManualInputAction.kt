/*
 * Callback that builds an Intent for ManualInputActivity with type NOPATTERNLOCK and hands it to
 * the view model's mJump LiveData rather than starting the activity itself.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.mvvm.activity.ManualInputActivity

internal class UnlockGetManualInputAction(private val activity: FragmentActivity, private val model: DoorBellViewModel) :
    () -> Unit {
    override fun invoke() {
        Intent(activity, ManualInputActivity::class.java).apply {
            putExtra("type", InputType.NOPATTERNLOCK)
        }.let { model.mJump.value = it }
    }
}

/*
 * Prepares a jump to ManualInputActivity with type NOPATTERNLOCK by posting the Intent to mJump,
 * using activity only as its context.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.mvvm.activity.ManualInputActivity

/**
 * The expression body returns a lambda, so no Intent is built or posted until the caller invokes
 * it.
 */
fun IPCViewModel.unlockGetDoor111(activity: FragmentActivity) = {
    val intent = Intent(activity, ManualInputActivity::class.java)
    intent.apply {
        putExtra("type", InputType.NOPATTERNLOCK)
    }
    mJump.value = intent
}

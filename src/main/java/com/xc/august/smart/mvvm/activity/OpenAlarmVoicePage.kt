/*
 * Opens the Flutter alarm voice page for the activity's device, passing its did, or an empty
 * string when device, bi or did is null.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Context
import com.xc.august.smart.flutter.FlutterPageRouter

internal class OpenAlarmVoicePage(
    private val context: Context,
    private val activity: GuardingMode2Activity
) : () -> Unit {

    override fun invoke() {
        FlutterPageRouter.sharedInstance()
            .pushToAlarmVoicePage(context,activity.mViewModel.device?.bi?.did?:"")
    }
}

/*
 * Callback that opens GiftReceiveActivity and passes the view model's did value along.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent

internal class GiftReceiveLambda(private val activity: IPC2Activity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, GiftReceiveActivity::class.java)
        // Stored under the extra key "did", so the receiving screen must read that same key.
        intent.putExtra("did", activity.mViewModel.did)
        activity.startActivity(intent)
    }
}

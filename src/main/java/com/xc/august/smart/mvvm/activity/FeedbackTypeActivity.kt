/*
 * Lets the user choose a feedback category. A type of 1 shows the account entries, and any other
 * value shows the device entries. A tap on any entry goes through feedbackTypeClick, which opens
 * FeedbackAddActivity. That intent carries did and sdid from the incoming intent, plus a title
 * taken from the tapped entry.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityFeedbackTypeBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.FeedbackTypeViewModel

class FeedbackTypeActivity : MiddleActivity<ActivityFeedbackTypeBinding, FeedbackTypeViewModel>() {
    override fun initObserve() {
    }

    override fun reload() {
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        // When no type extra is present the default is 2, which takes the device branch.
        mViewModel.type = intent.getIntExtra("type", 2)
        if (mViewModel.type == 1) {
            mBinding.accountType.visibility = View.VISIBLE
            mBinding.deviceType.visibility = View.GONE
        } else {
            mBinding.deviceType.visibility = View.VISIBLE
            mBinding.accountType.visibility = View.GONE
        }
    }

    /**
     * Builds the intent for the next screen from the tapped view's id. This activity's own intent
     * is reached as this.intent, because the local val shadows it.
     */
    fun feedbackTypeClick(v: View) {
        val intent = Intent(this, FeedbackAddActivity::class.java)
        // did and sdid are copied through as they are, so they may be null when the caller did not
        // supply them.
        val did = this.intent.getStringExtra("did")
        val sdid = this.intent.getStringExtra("sdid")
        intent.putExtra("did", did)
        intent.putExtra("sdid", sdid)
        // the clicked entry's title becomes the feedback title
        when (v.id) {
            R.id.feedback_registration -> {
                intent.putExtra("title", mBinding.feedbackRegistrationTitle.text.toString())
            }
            R.id.feedback_login -> {
                intent.putExtra("title", mBinding.feedbackLoginTitle.text.toString())
            }
            R.id.feedback_retrieve_password -> {
                intent.putExtra("title", mBinding.feedbackRetrievePasswordTitle.text.toString())
            }
            R.id.feedback_app_crash -> {
                intent.putExtra("title", mBinding.feedbackAppCrashTitle.text.toString())
            }
            R.id.feedback_device_add -> {
                intent.putExtra("title", mBinding.feedbackDeviceAddTitle.text.toString())
            }
            R.id.feedback_device_net -> {
                intent.putExtra("title", mBinding.feedbackDeviceNetTitle.text.toString())
            }
            R.id.feedback_video_play -> {
                intent.putExtra("title", mBinding.feedbackVideoPlayTitle.text.toString())
            }
            R.id.feedback_sd_video_watch -> {
                intent.putExtra("title", mBinding.feedbackSdVideoWatchTitle.text.toString())
            }
            R.id.feedback_cloud_video_watch -> {
                intent.putExtra("title", mBinding.feedbackCloudVideoWatchTitle.text.toString())
            }
            R.id.feedback_cloud_buy -> {
                intent.putExtra("title", mBinding.feedbackCloudBuyTitle.text.toString())
            }
            R.id.feedback_other -> {
                // The "other" entry takes its title from a string resource rather than from a
                // title view in the layout.
                intent.putExtra("title", string(R.string.other))
            }
        }
        // A view id that matches no branch still starts the activity, only without a title extra.
        startActivity(intent)
    }
}

/*
 * Shows one feedback or advice entry. initData copies askId and the type from the intent into the
 * view model, sets the toolbar title and starts loading the ask and its answer. When the ask
 * arrives, its observer fills the time, body and optional did, shows the cached user's portrait,
 * and then calls getAskImage. Any adapter the view model publishes through askAdapter is placed
 * into a three-column image grid.
 */
package com.xc.august.smart.mvvm.activity

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityFeedbackAdviceDetailBinding
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.FeedbackAdviceDetailViewModel
import com.xc.august.smart.utils.GlideUtil
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.widge.GridDividerItemDecoration

class FeedbackAdviceDetailActivity :
    MiddleActivity<ActivityFeedbackAdviceDetailBinding, FeedbackAdviceDetailViewModel>() {
    override fun initObserve() {
        with(mViewModel) {
            askAdapter.observe(this@FeedbackAdviceDetailActivity) {
                // The divider gets the same column count as the layout manager, so its spacing
                // follows the three-column grid.
                mBinding.feedbackAskImage.layoutManager = GridLayoutManager(this@FeedbackAdviceDetailActivity, 3)
                mBinding.feedbackAskImage.addItemDecoration(GridDividerItemDecoration(3))
                mBinding.feedbackAskImage.adapter = it
            }
            ask.observe(this@FeedbackAdviceDetailActivity) {
                // The portrait comes from the cached current user, not from the ask.
                GlideUtil.loadCirclePortrait(mBinding.feedbackAskPortrait, UserCache.INSTANCE.getUser()?.headPic)
                // createTimesec is scaled by 1000 before formatting, so 60 is passed on as 60000.
                mBinding.feedbackAskTime.text = TimeFormat.formatTimeYMDHM(it.createTimesec * 1000)
                mBinding.feedbackAskContent.text = it.body
                // The did row is hidden when did is null or empty, and shown with its text
                // otherwise.
                if (it.did.isNullOrEmpty()) {
                    mBinding.feedbackAskDid.visibility = View.GONE
                } else {
                    mBinding.feedbackAskDid.visibility = View.VISIBLE
                    mBinding.feedbackAskDid.text = it.did
                }
                getAskImage()
            }
        }
    }

    override fun initData() {
        // A missing askId becomes an empty string. A missing type becomes 0, which matches neither
        // branch below, so no title is set.
        mViewModel.askId = intent.getStringExtra("askId") ?: ""
        mViewModel.feedType = intent.getIntExtra("type", 0)
        mBinding.toolbar.setL {
            finish()
        }
        when (mViewModel.feedType) {
            2 -> {
                mBinding.toolbar.setCenterTitle(string(R.string.mine_advice))
            }

            1 -> {
                mBinding.toolbar.setCenterTitle(string(R.string.mine_feedback))
            }
        }
        // Both loads run only after askId and feedType are set on the view model.
        mViewModel.getAskDetail()
        mViewModel.getAnswerDetail()
    }

    override fun reload() {

    }

    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, color(R.color.background_white), 0)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}

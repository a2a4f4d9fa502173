/*
 * Lists the user's feedback entries in a refreshable, pageable list and opens the detail screen
 * for a tapped entry. The view model supplies the adapter through mAdapter, and the list's
 * refresh, load-more and reload hooks call feedbackList. The toolbar's right button opens a
 * two-item popup, which leads either to the device list page for new feedback or to the advice
 * form.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityFeedbackAdviceBinding
import com.xc.august.smart.entries.BottomNavigation
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.FeedbackAdviceViewModel
import com.xc.august.smart.pop.TwoItemBlackPop
import feedback.FeedbackList.FeedbackInfo
import android.content.Intent

class FeedbackAdviceActivity :
    MiddleActivity<ActivityFeedbackAdviceBinding, FeedbackAdviceViewModel>() {

    override fun initObserve() {
        // The adapter is set and its click listener attached each time mAdapter emits, and a null
        // value fails the assertions.
        mViewModel.mAdapter.observe(this) {
            mBinding.srlFeedback.setAdapter(it!!)
            it!!.setOnItemClickListener { adapter, view, position ->
                var last = it!!.getItem(position) as FeedbackInfo
                var intent = Intent(this, FeedbackAdviceDetailActivity::class.java)
                // The detail screen gets the entry's fbid as "askId" and its fbClass as "type".
                intent.putExtra("askId", last.fbid)
                intent.putExtra("type", last.fbClass)
                startActivity(intent)
            }
        }
    }

    override fun initData() {
        // Popup entries in display order: feedback with its icon first, then ask advice.
        var list = ArrayList<BottomNavigation>()
        list.add(
            BottomNavigation(
                R.drawable.au_add_feedback_icon,
                string(R.string.i_want_to_feedback)
            )
        )
        list.add(
            BottomNavigation(
                R.drawable.au_add_advice_icon,
                string(R.string.ask_advice)
            )
        )
        mBinding.toolbar.setL {
            // Both toolbar clicks arrive here and are told apart by the clicked view's id.
            when (it.id) {
                R.id.rl_back -> {
                    finish()
                }

                R.id.rl_right -> {
                    val pop = TwoItemBlackPop(this, list)
                    pop.listener = {
                        if (it == R.id.one) {
                            FlutterPageRouter.sharedInstance().pushToMyDeviceListPage(this)
                        } else if (it == R.id.two) {
                            startActivity(Intent(this, AdviceAddActivity::class.java))
                        }
                    }
                    // The popup is anchored to the tapped toolbar view.
                    pop.show(it)
                }
            }
        }
        mBinding.srlFeedback.setRefresh {
            // A pull to refresh resets the page to 1 before loading, so the list starts again from
            // the first page.
            mViewModel.page = 1
            mViewModel.feedbackList(refresh = true)
        }
        mBinding.srlFeedback.setLoadMore {
            // Load-more keeps the current page value; feedbackList decides how to move it.
            mViewModel.feedbackList(true, true)
        }
    }

    override fun onRefreshEnd() {
        // Stops the list's refresh indicator when the base class reports that a refresh has ended.
        mBinding.srlFeedback.onRefreshEnd()
    }

    override fun reload() {
        // Reloading calls feedbackList with its default arguments, leaving page as it is.
        mViewModel.feedbackList()
    }

}

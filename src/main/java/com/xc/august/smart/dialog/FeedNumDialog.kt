/*
 * Shows the feed amounts in `data` as a list in a dialog anchored to the bottom at full width.
 * Tapping a row stores that Int in the adapter's `num`. The confirm button passes `num` to `feed`
 * and then closes the dialog. `feed` does nothing by default, so the caller must set it before
 * confirm is pressed.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogFeedNumBinding
import com.xc.august.smart.mvvm.adapter.FeedNumAdapter

/**
 * 设置投喂数量dialog
 *
 * @property data
 */
class FeedNumDialog(val data: List<Int>) : BaseDialog<DialogFeedNumBinding>() {
    /**
     * feed
     * 确定投喂
     */
    var feed: (Int) -> Unit = {}
    @JvmName("setFeedKt") fun setFeed(value: (Int) -> Unit) { feed = value }

    override fun initGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initHeight(): Int {
        // With more than seven entries, the height is fixed at 420dp, converted to pixels with
        // rounding (density 3.0 gives 1260); with seven or fewer, the list wraps its content.
        return if (data.size > 7) {
            MyApp.app.resources.displayMetrics.let { (it.density * 420 + 0.5f).toInt() }
        } else {
            FrameLayout.LayoutParams.WRAP_CONTENT
        }
    }

    override fun initWidth(): Int {
        return FrameLayout.LayoutParams.MATCH_PARENT
    }

    lateinit var mAdapter: FeedNumAdapter

    override fun initData() {
        dialog?.setCanceledOnTouchOutside(false)
        mBinding.cancel.setOnClickListener { dismiss() }
        mBinding.sure.setOnClickListener {
            // `num` is read when the button is clicked, so it reports the last tapped row; if no
            // row was tapped, it reports the adapter's own starting `num`.
            feed(mAdapter.num)
            dismiss()
        }
        // The click listeners above only touch `mAdapter` when clicked, so assigning it after them
        // works.
        mAdapter = FeedNumAdapter(R.layout.uniform_single_text_checkbox, data.toMutableList<Any>())
        mBinding.feedNum.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.feedNum.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, pos ->
            val item = mAdapter.getItem(pos)
            // This cast holds because every item comes from `data`, which is a list of Int.
            mAdapter.num = item as Int

        }
    }

}

/*
 * Shows the message list with pull-to-refresh. Each adapter the view model publishes is bound to
 * the list with a divider, an empty view and a click handler. System messages open a Flutter page
 * by message id, and other messages go to the view model's toMsg with the device id, name and
 * spec. A swipe calls getMsg(true), reload calls getMsg(), and onRefreshEnd stops the spinner.
 */
package com.xc.august.smart.mvvm.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentMessageBinding
import com.xc.august.smart.entries.bus.IndexMessage
import com.xc.august.smart.extension.color
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.MessageViewModel
import com.xc.august.smart.widge.DividerDecoration

class MessageFragment : MiddleFragment<FragmentMessageBinding, MessageViewModel>() {


    override fun reload() {
        mViewModel.getMsg()
    }

    /**
     * Called when a load ends, so the swipe spinner stops after both refreshes and reloads.
     */
    override fun onRefreshEnd() {
        mBinding.swipe.isRefreshing = false;
    }

    override fun initObserve() {
        mViewModel.mAdapter.observe(this) { adapter ->
            mBinding.indexMsg.run {
                layoutManager = LinearLayoutManager(activity as Context)
                addItemDecoration(
                    DividerDecoration(
                        color = color(requireActivity(), R.color.divider_deep_gray_line_color)
                    )
                )
                setAdapter(adapter)
                // The one-argument setEmptyView needs a bound RecyclerView to inflate into, so
                // binding has to happen first.
                adapter.bindToRecyclerView(mBinding.indexMsg)
                adapter.setEmptyView(R.layout.empty_message_view)
                adapter.setOnItemClickListener { _, _, position ->
                    val msgItem = adapter.getItem(position) as IndexMessage
                    if (msgItem.isSystem) {
                        FlutterPageRouter.sharedInstance().pushToMessageListPage(
                            this@MessageFragment.context,
                            msgItem.sysMsg?.msgId
                        )
                    } else {
                        // A message with no did is sent on with an empty string in its place.
                        mViewModel.toMsg(msgItem.msg?.did ?: "", msgItem.name, msgItem.spec)
                    }
                }
            }
        }
    }

    override fun initData() {
        // A swipe loads messages with true, unlike reload, which calls getMsg with no argument.
        mBinding.swipe.setOnRefreshListener {
            mViewModel.getMsg(true)
        }
    }

}

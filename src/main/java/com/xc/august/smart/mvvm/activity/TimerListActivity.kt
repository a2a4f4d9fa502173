/*
 * Lists the timer tasks of the device named by the "did" extra and routes each action either to
 * TimerActivity or to the view model. The toolbar opens TimerActivity with only the device id to
 * create a task, while a row tap also passes that row's task under "cmd" so the editor starts
 * pre-filled. The RecyclerView is set up only when TimerListViewModel publishes an adapter through
 * mAdapter. reload asks the view model to fetch the list.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityTimerListBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.TimerListViewModel
import com.xc.august.smart.widge.DividerDecoration
import com.xc.august.smart.entries.TimeTaskCmd

class TimerListActivity : MiddleActivity<ActivityTimerListBinding, TimerListViewModel>() {
    override fun initData() {
        mViewModel.did = intent.getStringExtra("did") ?: ""
        mBinding.toolbar.l = { view ->
            when (view.id) {
                R.id.rl_right -> {
                    val intent = Intent(this, TimerActivity::class.java)
                    intent.putExtra("did", mViewModel.did)
                    startActivity(intent)
                }

                R.id.rl_back -> finish()
            }
        }
    }

    override fun initObserve() {
        // Each emitted adapter gets the layout manager, a divider, the empty view and the
        // child-click handler attached.
        mViewModel.mAdapter.observe(this) {
            mBinding.rvTimer.layoutManager = LinearLayoutManager(this)
            mBinding.rvTimer.adapter = it
            mBinding.rvTimer.addItemDecoration(
                DividerDecoration.getDiverDecoration(
                    this
                )
            )
            it.bindToRecyclerView(mBinding.rvTimer)
            it.setEmptyView(R.layout.empty_view)
            it.setOnItemChildClickListener { _, view, position ->
                val item: TimeTaskCmd = it.getItem(position)!!
                when (view.id) {
                    R.id.delete -> {
                        // Deletion passes both the task id and the row position.
                        mViewModel.deleteTime(item.task.ttid, position)
                    }

                    R.id.swipe_body -> {
                        val intent = Intent(this, TimerActivity::class.java)
                        intent.putExtra("did", mViewModel.did)
                        // TimerActivity casts this extra back to TimetaskCmd.
                        intent.putExtra("cmd", item.task)
                        this.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun reload() {
        mViewModel.getLampTimerList()
    }
}

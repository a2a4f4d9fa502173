/*
 * Shows a sectioned time-zone list from TimeZoneViewModel, with search and a letter index bar.
 * initData starts loading with getTimeZone, and the view model then publishes the adapter, the
 * index letters and the scroll targets as LiveData, which initObserve connects to the RecyclerView
 * and the index bar. Tapping a row that is not a header sends that row's item and the "did" intent
 * extra to setTimeZoneGrpc.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xc.august.smart.databinding.ActivityTimeZoneBinding
import com.xc.august.smart.entries.CountrySection
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.TimeZoneViewModel
import com.xc.august.smart.widge.DividerDecoration

class TimeZoneActivity : MiddleActivity<ActivityTimeZoneBinding, TimeZoneViewModel>() {
    override fun initObserve() {
        // The layout manager and the divider are attached here, when the adapter arrives, and not
        // in initData.
        mViewModel.mAdapter.observe(this) {
            mBinding.rvTimeZone.layoutManager = LinearLayoutManager(this)
            mBinding.rvTimeZone.addItemDecoration(DividerDecoration.getDiverDecoration(this))
            it.bindToRecyclerView(mBinding.rvTimeZone)
            mBinding.rvTimeZone.adapter = it
            it.setOnItemClickListener { _, _, position ->
                val entity = it.getItem(position)!!
                (entity as CountrySection).run {
                    // Header rows do nothing, and a missing "did" extra becomes an empty string.
                    if (!isHeader) {
                        mViewModel.setTimeZoneGrpc(t, intent.getStringExtra("did") ?: "")
                    }
                }
            }
            mBinding.countrySearch.setListener {
                // The index bar shows only while the search text is null or empty, and it comes
                // back when the search is cleared.
                mBinding.timeZoneIndexBar.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
                mViewModel.searchView(it)
            }
        }
        mViewModel.index.observe(this) {
            mBinding.timeZoneIndexBar.setLetters(it)
            // The index listener is set again each time new letters arrive, and each letter change
            // asks the view model for a position to move to.
            mBinding.timeZoneIndexBar.setOnIndexChanged {
                mViewModel.movePos(it)
            }
        }
        mViewModel.move.observe(this) {
            mBinding.rvTimeZone.scrollToPosition(it)
            // The list only scrolls to bring the row into view, so scrollToPositionWithOffset(it,
            // 0) then pins that row to the top. This second step is skipped when the layout
            // manager is not a LinearLayoutManager.
            val mLayoutManager = mBinding.rvTimeZone.layoutManager as LinearLayoutManager?
            mLayoutManager ?: return@observe
            mLayoutManager.scrollToPositionWithOffset(it, 0)
        }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        mViewModel.getTimeZone()
        // Any scroll of the list resets the index bar.
        mBinding.rvTimeZone.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mBinding.timeZoneIndexBar.reset()
            }
        })
    }

    override fun reload() {
    }
}

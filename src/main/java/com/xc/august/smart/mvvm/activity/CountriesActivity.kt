/*
 * Shows a sectioned, searchable country list and saves the row the user taps as the current
 * country. initData sets the back action and asks the view model to load countries. The adapter,
 * the letter index and the scroll target then arrive as view model LiveData, and initObserve
 * observes them. Tapping a row marks it in the view model, stores the domain in a coroutine and
 * the country directly, then closes the screen. Typing a query hides the index bar and passes the
 * text to the view model for filtering.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityCountriesBinding
import com.xc.august.smart.entries.CountrySection
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.CountriesViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.widge.DividerDecoration
import kotlinx.coroutines.launch

class CountriesActivity : MiddleActivity<ActivityCountriesBinding, CountriesViewModel>() {
    override fun reload() {

    }

    override fun initObserve() {
        mViewModel.mAdapter.observe(this) {
            //设置布局
            mBinding.rvCountry.layoutManager = LinearLayoutManager(this)
            mBinding.rvCountry.addItemDecoration(DividerDecoration.getDiverDecoration(this))
            it.bindToRecyclerView(mBinding.rvCountry)
            mBinding.rvCountry.adapter = it
            it.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
                //更改选中对象
                val item = it.getItem(i) as CountrySection
                // Header rows and the country already checked are ignored, so tapping them neither
                // saves anything nor closes the list.
                if (!item.isHeader && !item.t.checked) {
                    mViewModel.setChecked(i)
                    lifecycleScope.launch {
                        // countryUnique is stored as the domain, and the same value is passed as
                        // the third argument to setCountry below.
                        val accountFlag = item.t.countryUnique
                        UserCache.INSTANCE.setDomain(accountFlag, this@CountriesActivity)
                    }
                    CountryUtil.INSTANCE.setCountry(
                        item.t.countryCode, item.t.countryName, item.t.countryUnique
                    )
                    finish()
                }
            }
            mBinding.countrySearch.setListener {
                // The letter index bar shows only while the query is null or empty; any typed text
                // hides it before the view model filters.
                mBinding.countryIndexBar.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
                mViewModel.searchView(it)
            }
        }
        mViewModel.index.observe(this) {
            mBinding.countryIndexBar.setLetters(it)
            // Each index emission installs a new listener; the view model turns a chosen letter
            // into a position and posts it on move.
            mBinding.countryIndexBar.setOnIndexChanged {
                mViewModel.movePos(it)
            }
        }
        mViewModel.move.observe(this){
            mBinding.rvCountry.scrollToPosition(it)
           // scrollToPosition only makes the item visible, while an offset of 0 pins the target
           // row to the top of the list.
           val layoutManager=(mBinding.rvCountry.layoutManager as LinearLayoutManager?)
            layoutManager?.scrollToPositionWithOffset(it,0)
        }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        mViewModel.getCountries()
    }
}

/*
 * Shows the top-up screen as a pager of one or two fragments with matching tab titles. The online
 * fragment always comes first and receives the "unit" extra. The card fragment and its tab title
 * are added only when the cached user's country code passes the china check; otherwise the tab
 * strip is hidden. fragments and listName are built in the same order, and the pager and tab strip
 * are bound to them together.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityTopUpBinding
import com.xc.august.smart.extension.china
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.LazyFragmentPagerAdapter
import com.xc.august.smart.mvvm.factory.OtherActivity
import com.xc.august.smart.mvvm.fragment.TopUpCardFragment
import com.xc.august.smart.mvvm.fragment.TopUpOnlineFragment

class TopUpActivity : OtherActivity<ActivityTopUpBinding>() {
    /**
     * Filled in initData before the adapter is created; list order is page order.
     */
    val fragments = mutableListOf<Fragment>()

    override fun initData() {
        val unit = intent.getStringExtra("unit")
        mBinding.toolbar.l = { finish() }
        fragments.add(TopUpOnlineFragment(unit))
        val user = UserCache.INSTANCE.getUser()
        val countryCode = user?.countryCode
        // A missing user or country code is handled like a code that fails the china check.
        val listName = if (countryCode == null || !countryCode.china) {
            mBinding.topUpTab.visibility = View.GONE
            arrayOf(string(R.string.top_up_online))
        } else {
            fragments.add(TopUpCardFragment())
            arrayOf(string(R.string.top_up_online), string(R.string.top_up_card_top_up))
        }
        mBinding.topUpPager.adapter = LazyFragmentPagerAdapter(supportFragmentManager, fragments)
        mBinding.topUpTab.setViewPager(mBinding.topUpPager, listName)
    }
}

/*
 * Feeds a ViewPager2 from a prebuilt fragment list: the item count is the list size, and
 * createFragment returns the instance at that position.
 */
package com.xc.august.smart.mvvm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class LazyPagerAdapter(val m: FragmentActivity, val fragments: List<Fragment>) :
    FragmentStateAdapter(m) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}

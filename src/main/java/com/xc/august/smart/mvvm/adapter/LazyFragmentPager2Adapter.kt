package com.xc.august.smart.mvvm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 counterpart of LazyFragmentPagerAdapter: pages are the given fragment instances, in
 * list order.
 */
class LazyFragmentPager2Adapter(
    private val infos: List<Fragment>,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = infos.size

    override fun createFragment(position: Int): Fragment = infos[position]
}

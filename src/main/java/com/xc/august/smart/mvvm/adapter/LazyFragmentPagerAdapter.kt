/*
 * Pages a fixed list of fragments through a FragmentStatePagerAdapter and toggles their visibility
 * with show and hide transactions as pages enter and leave.
 */
package com.xc.august.smart.mvvm.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class LazyFragmentPagerAdapter(
    private val fm: FragmentManager,
    private val infos: List<Fragment>
) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        return infos.size
    }

    override fun getItem(position: Int): Fragment {
        return infos[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base class creates or reattaches the fragment, which is then shown explicitly;
        // commitAllowingStateLoss lets this run after state is saved, and an IllegalStateException
        // is only printed.
        val fragment = super.instantiateItem(container, position) as Fragment
        try {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return fragment
    }

    /**
     * Does not call super, so the fragment stays in the manager and is only hidden until
     * instantiateItem shows it again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = infos[position]
        try {
            fm.beginTransaction().hide(fragment).commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

}

/*
 * Base for tabbed screens. Subclasses provide a title resource, their fragments and the tab
 * titles. initData puts the title on the toolbar, feeds the fragments to a lazy pager adapter and
 * binds the tab strip to that pager.
 */
package com.xc.august.smart.mvvm.activity

import androidx.fragment.app.Fragment
import com.xc.august.smart.databinding.ActivityBaseSlideBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.LazyFragmentPagerAdapter
import com.xc.august.smart.mvvm.factory.OtherActivity

abstract class BaseSlideActivity : OtherActivity<ActivityBaseSlideBinding>(){

    /**
     * initData appends the subclass's fragments here, and the adapter is built from this list.
     */
    var fragments:MutableList<Fragment> = mutableListOf()

    override fun initData() {
        mBinding.toolbar.setCenterTitle(string(this,initTitle()))
        fragments.addAll(initFragments())
        mBinding.slidePager.adapter =
            LazyFragmentPagerAdapter(supportFragmentManager,fragments)
        mBinding.slideTab.setViewPager(mBinding.slidePager, initTabTitles())
    }

    abstract fun initTitle():Int

    abstract fun initFragments():Collection<Fragment>

    abstract fun initTabTitles():Array<String>
}

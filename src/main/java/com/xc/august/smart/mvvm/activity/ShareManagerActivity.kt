/*
 * Puts two fragments in a ViewPager2 and keeps the two tab labels above it in step with the page
 * on screen. initData builds the fragment list and hands it to LazyFragmentPager2Adapter. It then
 * registers a page-change callback that enlarges and darkens the label of the selected page.
 * Tapping a label only moves the pager, so the callback is the one place where label styling
 * changes, whether the page changed by a swipe or by a tap.
 */
package com.xc.august.smart.mvvm.activity

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityShareManagerBinding
import com.xc.august.smart.extension.color
import com.xc.august.smart.mvvm.adapter.LazyFragmentPager2Adapter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.fragment.ShareAgreeFragment
import com.xc.august.smart.mvvm.fragment.ShareDeviceFragment
import com.xc.august.smart.mvvm.viewmodel.ShareManagerViewModel

class ShareManagerActivity : MiddleActivity<ActivityShareManagerBinding, ShareManagerViewModel>() {


    override fun initObserve() {

    }

    override fun initData() {

        mBinding.back.setOnClickListener { finish() }

        // The order of this list fixes the page indices: ShareDeviceFragment is page 0 and
        // ShareAgreeFragment is page 1. The when branches and the label click handlers below rely
        // on this order.
        val shareDevice = ShareDeviceFragment()
        val shareAgree = ShareAgreeFragment()
        val list = arrayListOf<Fragment>()
        list.add(shareDevice)
        list.add(shareAgree)

        mBinding.vpShare.adapter = LazyFragmentPager2Adapter(list, supportFragmentManager, lifecycle)
        mBinding.vpShare.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.e("msg", "" + position)
                // The selected label gets 18sp and the black colour, and the other label gets 16sp
                // and deep gray. Positions other than 0 and 1 leave both labels as they were.
                when (position) {
                    0 -> {
                        mBinding.tvShareDevice.textSize = 18f
                        mBinding.tvShareAgree.textSize = 16f
                        mBinding.tvShareDevice.setTextColor(color(R.color.uniform_text_black_color))
                        mBinding.tvShareAgree.setTextColor(color(R.color.uniform_text_deep_gray_color))
                    }

                    1 -> {
                        mBinding.tvShareAgree.textSize = 18f
                        mBinding.tvShareDevice.textSize = 16f
                        mBinding.tvShareAgree.setTextColor(color(R.color.uniform_text_black_color))
                        mBinding.tvShareDevice.setTextColor(color(R.color.uniform_text_deep_gray_color))
                    }
                    else -> {}
                }
            }
        })

        // The labels only set the current item; the page callback then restyles them, so swipes
        // and taps end with the same look.
        mBinding.tvShareDevice.setOnClickListener { mBinding.vpShare.setCurrentItem(0) }
        mBinding.tvShareAgree.setOnClickListener { mBinding.vpShare.setCurrentItem(1) }
    }

    override fun reload() {

    }


}

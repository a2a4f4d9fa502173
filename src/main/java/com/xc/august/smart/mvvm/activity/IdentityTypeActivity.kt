/*
 * Screen where the user picks black list or white list through two check boxes that exclude each
 * other; the toolbar's left action closes it.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View

import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityIdentityTypeBinding
import com.xc.august.smart.mvvm.factory.OtherActivity

class IdentityTypeActivity : OtherActivity<ActivityIdentityTypeBinding>() {

    override fun initData() {
        mBinding.toolbar.setL { finish() }
    }
    @Suppress("UNUSED", "UNUSED_PARAMETER")
    fun identityTypeClick(v: View) {
        when (v.id) {
            // Clicking an unchecked box checks it and unchecks the other. Clicking a box that is
            // already checked changes nothing, so neither box can be cleared by a click.
            R.id.click_black_list -> if (!mBinding.ckBlackList.isChecked) {
                mBinding.ckBlackList.isChecked = true
                mBinding.ckWhiteList.isChecked = false
            }
            R.id.click_white_list -> if (!mBinding.ckWhiteList.isChecked) {
                mBinding.ckWhiteList.isChecked = true
                mBinding.ckBlackList.isChecked = false
            }
            else -> {
            }
        }
    }
}

/*
 * Picks an image flip mode for a device, using values 1 to 4. The starting value comes from the
 * "flip" extra and is shown by four check boxes bound to the view model's flip LiveData. Row
 * clicks go to flipSet, and finish always returns the current value as the "flip" result.
 * ModeConfigUtil.getFlip decides which rows are shown.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityPictureFlipBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.PictureFlipViewModel
import com.xc.august.smart.utils.ModeConfigUtil
import common.device.DeviceAdvinfo

class PictureFlipActivity : MiddleActivity<ActivityPictureFlipBinding, PictureFlipViewModel>() {
    override fun finish() {
        val intent = Intent()
        // RESULT_OK is set on every finish, including the toolbar back button. A null flip is sent
        // as -1.
        intent.putExtra("flip", mViewModel.flip.value ?: -1)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun initObserve() {
        mViewModel.flip.observe(this, Observer {
            // Both 0 and 1 check the normal box. A null value or one outside 0 to 4 leaves every
            // box unchecked.
            mBinding.flipNormalCk.isChecked = it?.let { it1 ->
                1 == it1 || 0 == it1
            } ?: false
            mBinding.flipHorizontalCk.isChecked = it?.let { it1 ->
                2 == it1
            } ?: false
            mBinding.flipVerticalCk.isChecked = it?.let { it1 ->
                3 == it1
            } ?: false
            mBinding.flipRotatingCk.isChecked = it?.let { it1 ->
                4 == it1
            } ?: false
        })
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        // A missing extra gives -1, so no box starts out checked.
        mViewModel.flip.value = intent.getIntExtra("flip", -1)
        // The safe cast leaves device null when the extra is missing or has another type.
        mViewModel.device = intent.getSerializableExtra("device") as? DeviceAdvinfo
        // This block only ever sets rows to VISIBLE, and normal is shown in all four cases. Any
        // other result leaves the visibility from the layout unchanged.
        when (ModeConfigUtil.getFlip(mViewModel.modeConfig)) {
            1 -> {
                mBinding.flipNormal.visibility = View.VISIBLE
                mBinding.flipHorizontal.visibility = View.VISIBLE
                mBinding.flipVertical.visibility = View.VISIBLE
                mBinding.flipRotating.visibility = View.VISIBLE
            }
            2 -> {
                mBinding.flipNormal.visibility = View.VISIBLE
                mBinding.flipHorizontal.visibility = View.VISIBLE
            }
            3 -> {
                mBinding.flipNormal.visibility = View.VISIBLE
                mBinding.flipVertical.visibility = View.VISIBLE
            }
            4 -> {
                mBinding.flipNormal.visibility = View.VISIBLE
                mBinding.flipRotating.visibility = View.VISIBLE
            }
        }
    }

    override fun reload() {

    }

    /**
     * The view id maps to the same values 1 to 4 that initObserve uses to check each box.
     */
    fun pictureFlipClick(v: View) {
        when (v.id) {
            R.id.flip_normal -> {
                mViewModel.flipSet(1)
            }
            R.id.flip_horizontal -> {
                mViewModel.flipSet(2)
            }
            R.id.flip_vertical -> {
                mViewModel.flipSet(3)
            }
            R.id.flip_rotating -> {
                mViewModel.flipSet(4)
            }
        }
    }
}

/*
 * Lets the user draw a pattern lock in one of four modes, chosen by the "type" extra. In the
 * verify and unregister modes, each finished drawing goes straight to the view model. In the set
 * and set-again modes, the pattern is drawn twice, and the confirm button is enabled only when
 * both drawings match; it then sends the new pattern. The fields first, firstPwd and lastPwd carry
 * that state between drawings, and reset returns the screen to the first drawing.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityPatternLockBinding
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.entries.uniform.PatternLockType
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.PatternLockViewModel

class PatternLockActivity :
    MiddleActivity<ActivityPatternLockBinding, PatternLockViewModel>() {
    /**
     * Holds a PatternLockType type value; it falls back to SET's value when the "type" extra is
     * missing.
     */
    private var lockType = 0
    /**
     * Stays true until a first drawing is stored in a set mode; reset makes it true again.
     */
    private var first = true
    private var firstPwd: String = ""
    /**
     * Holds the "pwd" extra in set-again mode and stays empty in the other modes; it is passed as
     * the first argument of unlockSet.
     */
    private var lastPwd: String = ""
    override fun initObserve() {
        // Every refresh emission clears the drawing area so the user can draw again.
        mViewModel.refresh.observe(this){
            mBinding.patternLock.setCanDraw()
        }
    }

    override fun initData() {
        lockType = intent.getIntExtra("type", PatternLockType.SET.type)
        if (lockType == PatternLockType.VERIFY.type) {
            mBinding.toolbar.setCenterTitle(string(this, R.string.safe_validation))
            mBinding.patternLockTip.visibility = View.VISIBLE
            mBinding.forgetPatternLock.visibility = View.VISIBLE
        } else if (lockType == PatternLockType.UNREGISTER.type) {
            mBinding.toolbar.setCenterTitle(string(this, R.string.safe_validation))
            mBinding.patternLockTip.visibility = View.VISIBLE
            mBinding.forgetPatternLock.visibility = View.VISIBLE
        } else if (lockType == PatternLockType.SET.type) {
            // Only set mode copies "user_password" into the view model, using an empty string when
            // the extra is missing.
            mViewModel.userPassword = intent.getStringExtra("user_password") ?: ""
            mBinding.toolbar.setCenterTitle(string(this, R.string.set_pattern_password))
            mBinding.patternLockTip.text = string(this, R.string.pattern_lock_num_tip)
            mBinding.patternLockTip.visibility = View.VISIBLE
        } else if (lockType == PatternLockType.SETAGAIN.type) {
            mBinding.toolbar.setCenterTitle(string(this, R.string.set_pattern_password))
            lastPwd = intent.getStringExtra("pwd") ?: ""
            mBinding.patternLockTip.text = string(this, R.string.pattern_lock_num_tip)
            mBinding.patternLockTip.visibility = View.VISIBLE
        }
        // This button is made visible only in the verify and unregister modes; it opens manual
        // input with InputType.UNREGISTER in unregister mode and PATTERNLOCK otherwise.
        mBinding.forgetPatternLock.setOnClickListener {
            val intent1 = Intent(this, ManualInputActivity::class.java)
            if (lockType == PatternLockType.UNREGISTER.type) {
                intent1.putExtra("type", InputType.UNREGISTER)
            } else {
                intent1.putExtra("type", InputType.PATTERNLOCK)
            }
            startActivity(intent1)
        }
        mBinding.patternLock.setMoveComplete { s: String ->
            if (lockType == PatternLockType.VERIFY.type) {
                mViewModel.unlockCheck(s)
                return@setMoveComplete
            }
            if (lockType == PatternLockType.UNREGISTER.type) {
                mViewModel.unregister(s)
                return@setMoveComplete
            }
            if (lockType == PatternLockType.SET.type || lockType == PatternLockType.SETAGAIN.type) {
                // The pattern is drawn twice; the second drawing must match the first
                if (first) {
                    mBinding.patternLockTip.text = string(this, R.string.pattern_lock_sure_tip)
                    mBinding.patternLock.setCanDraw()
                    firstPwd = s
                    first = false
                    mBinding.patternLockReset.visibility = View.VISIBLE
                    mBinding.patternLockSure.visibility = View.VISIBLE
                    mBinding.patternLockSure.isEnabled = false
                } else {
                    // After a mismatch, the area is cleared but firstPwd and first are kept, so
                    // the next drawing is compared with the same first pattern; only reset starts
                    // over.
                    if (firstPwd == s) {
                        mBinding.patternLockReset.visibility = View.VISIBLE
                        mBinding.patternLockSure.visibility = View.VISIBLE
                        mBinding.patternLockSure.isEnabled = true
                    } else {
                        mBinding.patternLock.setCanDraw()
                        showToast(this, string(this, R.string.pattern_lock_error))
                    }
                }
            }
        }
        // A too-short drawing is cleared for another try; before the first drawing is stored, it
        // shows no toast.
        mBinding.patternLock.setError {
            mBinding.patternLock.setCanDraw()
            if (!first) {
                showToast(this, string(this, R.string.pattern_lock_error))
            }
        }
        mBinding.patternLockReset.setOnClickListener { view: View? -> reset() }
        mBinding.toolbar.setL { finish() }
        // The button is enabled only after a second drawing matched firstPwd, so the pattern sent
        // here is the confirmed one.
        mBinding.patternLockSure.setOnClickListener {
            mViewModel.unlockSet(
                lastPwd, firstPwd
            )
        }
    }

    /**
     * Hides the confirm and reset buttons and sets first back to true, so the next drawing becomes
     * the new first pattern; firstPwd keeps its old value until that drawing overwrites it.
     */
    private fun reset() {
        mBinding.patternLockTip.text = string(this, R.string.pattern_lock_num_tip)
        mBinding.patternLockTip.visibility = View.VISIBLE
        mBinding.patternLockReset.visibility = View.INVISIBLE
        mBinding.patternLockSure.visibility = View.INVISIBLE
        mBinding.patternLock.setCanDraw()
        first = true
    }

    override fun reload() {

    }
}

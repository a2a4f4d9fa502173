/*
 * Animator listener for a closing animation: when the animation ends, it hides the given view and
 * strips every listener and update listener from the bottom animator's endAnimator.
 */
package com.xc.august.smart.mvvm.activity

import android.animation.Animator
import android.view.View

class IpcBottomAnimatorCloseListener(
    private val view: View,
    val bottomAnimator: IPC2Activity.IpcBottomAnimator,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        // GONE also takes the view out of layout, not just out of sight.
        view.visibility = View.GONE
        // Clears endAnimator's listeners so they do not fire again on a later run.
        bottomAnimator.endAnimator.removeAllListeners()
        bottomAnimator.endAnimator.removeAllUpdateListeners()
    }

    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}

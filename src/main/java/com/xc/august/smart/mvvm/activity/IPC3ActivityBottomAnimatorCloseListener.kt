/*
 * Animator listener that acts only when an animation ends: it hides the given view and strips
 * every listener and update listener from the bottom animator's endAnimator.
 */
package com.xc.august.smart.mvvm.activity

import android.animation.Animator
import android.view.View

internal class IPC3ActivityBottomAnimatorCloseListener(
    private val view: View,
    private val animator: IPC3Activity.IpcBottomAnimator
) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        // Once this runs, later runs of endAnimator start with no listeners attached.
        animator.endAnimator.removeAllListeners()
        animator.endAnimator.removeAllUpdateListeners()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}

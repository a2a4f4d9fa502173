/*
 * Hides a view once its close animation ends, then clears every listener on the shared
 * endAnimator.
 */
package com.xc.august.smart.mvvm.activity

import android.animation.Animator
import android.view.View

class IpcBbqBottomAnimatorCloseListener(
    private val view: View,
    private val animator: IpcBbqActivity.IpcBottomAnimator
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        // Only the end callback acts, so a cancelled animation leaves the view visible.
        view.visibility = View.GONE
        // Clearing listeners here keeps ones added for this run from firing on the next run.
        animator.endAnimator.removeAllListeners()
        animator.endAnimator.removeAllUpdateListeners()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}

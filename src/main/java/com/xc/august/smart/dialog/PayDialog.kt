/*
 * Shows a bottom sheet that asks the user to draw a pattern before running a caller-supplied
 * action. initData calls unlockGet, which fetches the user's unlock value over RPC. An empty value
 * shows a SureDialog instead of a lock. Otherwise a PatternLockView is inflated into payParent,
 * and each drawn pattern is sent to openDoor for checking. A passing check dismisses the dialog
 * and runs open. A failing check lets the user draw again. The dialog is registered with EventBus
 * only between onActivityCreated and onDestroyView, and any LockBus event in that window reloads
 * the lock.
 */
package com.xc.august.smart.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.net.api.base.RpcManager
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.DialogPayBinding
import com.xc.august.smart.entries.bus.LockBus
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.ManualInputActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.utils.TokenRefreshListener
import com.xc.august.smart.widge.PatternLockView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.UnlockGet.Resp

class PayDialog : BaseDialog<DialogPayBinding>() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun initData() {
        mBinding.close.setOnClickListener { dismissAllowingStateLoss() }
        // Clears payParent before the fetch, so nothing shows until the response decides between
        // the prompt and the lock view.
        mBinding.payParent.removeAllViews()
        unlockGet()
    }

    private fun unlockGet() {
        RpcManager.getInstance().unlockGet(
            UserCache.INSTANCE.accessToken,
            object : TokenRefreshListener(MyApp.app) {
                // Called after a token refresh and repeats the same request. Each refresh can
                // start one more attempt.
                override fun loadAgain() {
                    unlockGet()
                }
            },
            object : BaseSubscribe<Resp>() {
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    // The response can arrive after the dialog is detached or its view destroyed.
                    // Returning here keeps activity!! and mBinding below from being used on a dead
                    // fragment.
                    if (activity == null || this@PayDialog.view == null) return
                    // With an empty unlock value no lock view is built. The SureDialog's two
                    // callbacks either open ManualInputActivity with NOPATTERNLOCK or dismiss this
                    // dialog.
                    if (t.unlockValue.isEmpty()) {
                        val dialog = SureDialog(
                            activity!!.string(R.string.please_set_one_open_pwd)
                        )
                        dialog.l = {
                            startActivity(
                                Intent(activity!!, ManualInputActivity::class.java)
                                    .putExtra("type", InputType.NOPATTERNLOCK)
                            )
                        }
                        dialog.c = { dismiss() }
                        dialog.show(parentFragmentManager, "SureDialog")
                    } else {
                        val view = LayoutInflater.from(activity)
                            .inflate(R.layout.child_pay_pattern_lock, null)
                        view
                            .findViewById<View>(R.id.forget_pic)
                            .setOnClickListener {
                                startActivity(
                                    Intent(
                                        activity,
                                        ManualInputActivity::class.java
                                    )
                                        .putExtra("type", InputType.PATTERNLOCK)
                                )
                            }
                        // Kept in a field so that the error path in openDoor can re-enable drawing
                        // on this same view.
                        lock = view.findViewById(R.id.pattern)
                        lock?.moveComplete = {
                            openDoor(it)
                        }
                        // unlockGet can run again on a LockBus event, and clearing first keeps a
                        // second pattern view from stacking under the first.
                        mBinding.payParent.removeAllViews()
                        mBinding.payParent.addView(view)
                    }
                }
            })
    }

    /**
     * Delivered on the main thread, so the view rebuild inside unlockGet runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(bus: LockBus) {
        unlockGet()
    }

    private fun openDoor(pwd: String) {
        RpcManager.getInstance().unlockCheck(
            UserCache.INSTANCE.accessToken,
            2,
            // MD5 of the pattern's MD5 joined with the user id
            Encrypt.getStringMD5(Encrypt.getStringMD5(pwd) + UserCache.INSTANCE.userId),
            object :
                TokenRefreshListener(activity!!.application) {
                override fun loadAgain() {
                    openDoor(pwd)
                }
            },
            object : BaseSubscribe<user.UnlockCheck.Resp>() {
                override fun onNext(t: user.UnlockCheck.Resp) {
                    super.onNext(t)
                    // The dialog is dismissed before open runs, so open executes with this dialog
                    // already closing.
                    dismissAllowingStateLoss()
                    open()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // With no pattern view there is nothing to retry, so the dialog closes.
                    // Otherwise setCanDraw lets the user draw again.
                    if (lock == null) dismissAllowingStateLoss()
                    else lock!!.setCanDraw()
                }
            }
        )
    }

    /**
     * Does nothing unless the caller assigns it. It runs only after a successful unlockCheck.
     */
    var open: () -> Unit = {}

    /**
     * Stays null until a non-empty unlock value causes the pattern view to be inflated.
     */
    var lock: PatternLockView? = null

    override fun initGravity(): Int = Gravity.BOTTOM

    /**
     * Converts 405 dp to pixels, with +0.5f rounding to nearest. At density 2.0 this gives 810.5,
     * which becomes 810 px.
     */
    override fun initHeight(): Int =
        (405 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()

    override fun initWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
}

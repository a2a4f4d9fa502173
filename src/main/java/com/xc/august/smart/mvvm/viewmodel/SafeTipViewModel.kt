/*
 * Chooses the next screen by fetching the user's unlock value with the cached access token. Both
 * methods send the same request, retry themselves through loadAgain after a token refresh, and on
 * a response put an Intent into mJump: an empty unlock value leads to ManualInputActivity, any
 * other value to PatternLockActivity. The two methods differ only in the "type" extra they attach.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.entries.uniform.PatternLockType
import com.xc.august.smart.mvvm.activity.ManualInputActivity
import com.xc.august.smart.mvvm.activity.PatternLockActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import user.UnlockGet.Resp

class SafeTipViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Routes to manual input with NOPATTERNLOCK when no unlock value exists, otherwise to pattern
     * verification with VERIFY.
     */
    fun unlockGet() {
        RpcManager.getInstance()
            .unlockGet(
                UserCache.INSTANCE.accessToken,
                object : TokenRefreshListener(mApplication) {
                    // Calls the whole method again, which reads UserCache's access token anew for
                    // the retried request.
                    override fun loadAgain() {
                        unlockGet()
                    }
                },
                object : BaseSubscribe<Resp>(mLoad) {
                    override fun onNext(t: Resp) {
                        super.onNext(t)
                        val value = t.unlockValue
                        // An empty string means no pattern is set, so the user goes to
                        // ManualInputActivity; any non-empty value leads to PatternLockActivity.
                        if (value.isEmpty()) {
                            val intent =
                                Intent(mApplication, ManualInputActivity::class.java)
                            // The extra under "type" carries the InputType value itself, while the
                            // pattern branch passes PatternLockType's type field.
                            intent.putExtra("type", InputType.NOPATTERNLOCK)
                            mJump.value = intent
                        } else {
                            val intent = Intent(
                                mApplication,
                                PatternLockActivity::class.java
                            )
                            intent.putExtra("type", PatternLockType.VERIFY.type)
                            mJump.value = intent
                        }
                    }
                })
    }


    /**
     * Same request and routing as unlockGet, but both branches tag the Intent for unregistering
     * instead.
     */
    fun unregister() {
        RpcManager.getInstance()
            .unlockGet(
                UserCache.INSTANCE.accessToken,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        unregister()
                    }
                },
                object : BaseSubscribe<Resp>(mLoad) {
                    override fun onNext(t: Resp) {
                        super.onNext(t)
                        val value = t.unlockValue
                        if (value.isEmpty()) {
                            val intent =
                                Intent(mApplication, ManualInputActivity::class.java)
                            intent.putExtra("type", InputType.UNREGISTER)
                            mJump.value = intent
                        } else {
                            val intent = Intent(
                                mApplication,
                                PatternLockActivity::class.java
                            )
                            intent.putExtra("type", PatternLockType.UNREGISTER.type)
                            mJump.value = intent
                        }
                    }
                })
    }
}

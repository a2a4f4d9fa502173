/*
 * Sends pattern-lock password requests through RpcManager and reports the results to the screen
 * through LiveData. Before it is sent, each password becomes the MD5 of its own MD5 joined with a
 * salt: the user id for new and checked passwords, and the access token for userPassword. Each
 * call pairs a TokenRefreshListener, whose loadAgain reruns the same method, with a BaseSubscribe
 * that handles the reply. On success a call finishes the screen, opens the next lock step, or,
 * when unregistering, clears the session and goes to login.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.bradalia.lib.base.AppManager
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.LockBus
import com.xc.august.smart.entries.uniform.PatternLockType
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.mvvm.activity.PatternLockActivity
import com.xc.august.smart.mvvm.activity.SafeTipActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

import org.greenrobot.eventbus.EventBus


class PatternLockViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Emitted with Unit only from the onError handlers of unlockCheck and unregister.
     */
    val refresh = MutableLiveData<Unit>()

    //修改密码是保存的当前锁利的密码，如果没有就是""
    var userPassword = ""

    /**
     * firstPwd is always hashed, even when it is empty. An empty lastPwd or userPassword is sent
     * as an empty string instead. Unlike the other calls here, this subscriber is not given mLoad.
     */
    fun unlockSet(lastPwd: String, firstPwd: String) {
        RpcManager.getInstance().unlockSet(
            UserCache.INSTANCE.accessToken,
            2,
            if (userPassword.isEmpty()) {
                userPassword
            } else {
                // A non-empty current password is salted with the access token rather than the
                // user id.
                Encrypt.getStringMD5(
                    Encrypt.getStringMD5(userPassword) + UserCache.INSTANCE.accessToken
                )
            },

            if (lastPwd.isEmpty()) {
                lastPwd
            } else {
                // Example: for a lastPwd of "1234", the value sent is MD5(MD5("1234") + userId).
                Encrypt.getStringMD5(Encrypt.getStringMD5(lastPwd) + UserCache.INSTANCE.userId)
            },

            Encrypt.getStringMD5(Encrypt.getStringMD5(firstPwd) + UserCache.INSTANCE.userId),

            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    // Rebuilding the whole call on retry reads the access token and user id from
                    // UserCache again.
                    unlockSet(lastPwd, firstPwd)
                }
            },

            object : BaseSubscribe<user.UnlockSet.Resp>() {
                override fun onNext(t: user.UnlockSet.Resp) {
                    super.onNext(t)
                    // LockBus is posted first, then the risk tip screen is closed, then this
                    // screen finishes through mFinish.
                    EventBus.getDefault().post(LockBus())
                    //关闭风险提示页面
                    AppManager.closeSpecialActivity(SafeTipActivity::class.java)
                    mFinish.value = Unit
                }
            }
        )
    }


    //密码校验接口
    fun unlockCheck(pwd: String) {
        RpcManager.getInstance().unlockCheck(
            UserCache.INSTANCE.accessToken,
            2,
            Encrypt.getStringMD5(Encrypt.getStringMD5(pwd) + UserCache.INSTANCE.userId),

            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    unlockCheck(pwd)
                }
            },

            object : BaseSubscribe<user.UnlockCheck.Resp>(mLoad) {
                override fun onNext(t: user.UnlockCheck.Resp) {
                    super.onNext(t)
                    // A successful check reopens the lock screen in SETAGAIN mode and passes the
                    // raw, unhashed pwd. mJump is set before mFinish.
                    Intent(mApplication, PatternLockActivity::class.java).apply {
                        putExtra("type", PatternLockType.SETAGAIN.type)
                        putExtra("pwd", pwd)
                        mJump.value = this
                    }
                    mFinish.value = Unit
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The base error handling runs first, then refresh notifies observers.
                    refresh.value = Unit
                }
            }
        )
    }


    //注销登录
    fun unregister(pwd: String) {
        // Unregistering takes two requests. unlockCheck verifies the password, and only its onNext
        // starts unRegister, so a failed check never reaches unRegister.
        RpcManager.getInstance().unlockCheck(
            UserCache.INSTANCE.accessToken,
            2,
            Encrypt.getStringMD5(Encrypt.getStringMD5(pwd) + UserCache.INSTANCE.userId),

            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    unregister(pwd)
                }
            },

            object : BaseSubscribe<user.UnlockCheck.Resp>(mLoad) {
                override fun onNext(t: user.UnlockCheck.Resp) {
                    RpcManager.getInstance().unRegister(
                        UserCache.INSTANCE.userId,
                        UserCache.INSTANCE.countryCode,

                        object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                // A token retry in the second request restarts from the password
                                // check, not from unRegister alone.
                                unregister(pwd)
                            }
                        },

                        object : BaseSubscribe<user.UnRegister.Resp>(mLoad) {
                            override fun onNext(t: user.UnRegister.Resp) {
                                super.onNext(t)
                                // Cached user data and the IPC helper are released before the app
                                // moves to LoginActivity.
                                UserCache.INSTANCE.clear()
                                IpcConfigHelper.INSTANCE.release()
                                //注销之后到登录页
                                AppManager.goToAssignActivity(LoginActivity::class.java)
                            }
                        }
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    refresh.value = Unit
                }
            }
        )
    }

}

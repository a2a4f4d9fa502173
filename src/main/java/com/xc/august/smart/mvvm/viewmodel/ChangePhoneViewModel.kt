/*
 * Drives the change-phone flow: it requests a verification code for the current number, requests
 * one for the new number, and submits both codes to switch the account's phone. The two code
 * requests only signal success through oldCode and newCode. changePhone takes the codes the user
 * received from those requests. When the change succeeds, it wipes the cached session and sends
 * the user back to login.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.goToLoginActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import user.SendVcode.Resp

class ChangePhoneViewModel(application: Application) :
    MiddleViewModel(application) {

    /**
     * Sends to the mobile held in the cached user profile. Its loadAgain is empty, so after a
     * token refresh the request is not repeated and oldCode never fires.
     */
    fun getOldPhoneCode() {
        RpcManager.getInstance().sendVcode(
            UserCache.INSTANCE.user?.mobile,
            UserCache.INSTANCE.countryCode,
            RpcApi.VCODE_TYPE.CHANGE_PHONE,
            RpcApi.ACCOUNT_TYPE.MOBILE,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                }
            },
            object : BaseSubscribe<Resp>() {
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    oldCode.value = Unit
                }
            })
    }

    /**
     * Carries no data; each Unit emission only tells the screen that the old-number code was sent.
     */
    val oldCode = MutableLiveData<Unit>()

    /**
     * Works like getOldPhoneCode, but for the number the caller passes in, under the
     * CHANGE_NEW_PHONE code type; success is reported on newCode.
     */
    fun getNewPhoneCode(account: String) {
        RpcManager.getInstance().sendVcode(
            account,
            UserCache.INSTANCE.countryCode,
            RpcApi.VCODE_TYPE.CHANGE_NEW_PHONE,
            RpcApi.ACCOUNT_TYPE.MOBILE,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                }
            },
            object : BaseSubscribe<Resp>() {
                override fun onNext(t: Resp) {
                    super.onNext(t)
                    newCode.value = Unit
                }
            })
    }

    /**
     * Unlike the two code requests, this subscriber is given mLoad, and loadAgain retries with the
     * same codes and number after a token refresh.
     */
    fun changePhone(oldCode: String, newCode: String, newPhone: String) {
        RpcManager.getInstance().changePhone(
            UserCache.INSTANCE.accessToken,
            UserCache.INSTANCE.countryCode,
            UserCache.INSTANCE.user?.mobile,
            oldCode,
            newPhone,
            newCode,
            UserCache.INSTANCE.countryCode,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    changePhone(oldCode, newCode, newPhone)
                }
            },
            object : BaseSubscribe<user.ChangePhone.Resp>(mLoad) {
                override fun onNext(t: user.ChangePhone.Resp) {
                    super.onNext(t)
                    // After the change the existing session is dropped: cached user data is
                    // cleared and IPC resources are released before the login screen opens.
                    UserCache.INSTANCE.clear()
                    IpcConfigHelper.INSTANCE.release()
                    mApplication.goToLoginActivity()
                }
            })
    }

    val newCode = MutableLiveData<Unit>()
}

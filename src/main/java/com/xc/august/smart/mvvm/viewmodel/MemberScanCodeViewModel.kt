/*
 * Looks up a member's profile, either by the uid in a scanned QR code or by an email or phone
 * account, and turns it into a flat map posted on mFlutterJump. Both lookups run through grpc with
 * the cached access token. A non-null response goes to pushToAdd, and mFinish is set afterwards
 * even when no profile came back.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.uniform.QRCode
import com.xc.august.smart.extension.isEmail
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.user.UserProfile

class MemberScanCodeViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Holds the last map built by pushToAdd, with six keys; qrCode is empty when the lookup was by
     * account.
     */
    var mFlutterJump = MutableLiveData<HashMap<String, Any>>()

    /**
     * 获取会员信息
     */
    fun profileGet(code:QRCode){
        grpc({
            RpcManager.getInstance().profileGet(UserCache.INSTANCE.accessToken,
                mutableListOf(code.uid),object : TokenRefreshListener(mApplication) {
                    // Reruns the same lookup with the same code.
                    override fun loadAgain() {
                        profileGet(code)
                    }
                })
        }){
            when (it) {
                null -> {}
                else -> {
                    // Only the first returned profile is used.
                    pushToAdd(code.qr_vcode!!,it.profilesList.first())
                }
            }
            mFinish.value = Unit
        }
    }

    private fun pushToAdd(qrCode:String, profile: UserProfile){
        val map = hashMapOf<String,Any>()
        map["qrCode"] = qrCode//二维码
         map["uid"] = profile.userId!!//UId
         map["mobile"] = profile.mobile!!//手机号
         map["email"] = profile.email!!//邮箱
        var nickName = ""
        // Scans every key-value entry; if several have key 1 the last one wins, and if none does
        // the nickname stays empty.
        for (i in 0 until profile.kvCount) {
            if (profile.getKv(i).profileKey == 1) {
                //昵称
                nickName = profile.getKv(i).stringValue
            }
        }
         map["nickName"] = nickName//昵称
         map["headPic"] = profile.headPic!!//头像
        mFlutterJump.value = map
    }

    /**
     * 根据账号找用户
     * @param account 邮箱/手机号
     */
    fun profileGetByAccount(account:String){
        grpc({
            // The account type follows the string's form: an email-shaped value is sent as EMAIL,
            // anything else as MOBILE, together with the current country code.
            RpcManager.getInstance().profileGetByName(UserCache.INSTANCE.accessToken,
                account,CountryUtil.INSTANCE.countryCode,
                if (account.isEmail()){ RpcApi.ACCOUNT_TYPE.EMAIL }else{RpcApi.ACCOUNT_TYPE.MOBILE},
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        profileGetByAccount(account)
                    }
                })
        }){
            when (it) {
                null -> {}
                else -> {
                    // There is no QR code on this path, so an empty string goes under qrCode.
                    pushToAdd("",it.profile)
                }
            }
            mFinish.value = Unit
        }
    }
}

/*
 * Supplies the signed-in user's profile and a QR code card image through LiveData. getUser_2
 * publishes the cached profile if one exists; otherwise it requests the profile over RPC and
 * stores the first result in both user and UserCache. getQRCode requests a verification code and
 * its expiry, formats them with getCodeJson, and encodes the text into a square bitmap on a worker
 * thread. In both methods, the listener's loadAgain calls the same method again, so the request
 * starts over.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.util.ShareUtil
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.net.api.base.RpcManager
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import common.user.UserProfile
import user.ProfileGet.Resp

class QRCodeCardViewModel(application: Application) : MiddleViewModel(application) {
    val user = MutableLiveData<UserProfile>()
    val bitmap = MutableLiveData<Bitmap?>()

    fun getUser_2() {
        if (UserCache.INSTANCE.user != null) {
            user.value = UserCache.INSTANCE.user
        } else {
            // The credentials here come from ShareUtil, while getQRCode reads its token from
            // UserCache.
            RpcManager.getInstance().profileGet(ShareUtil.getString("access_token"), mutableListOf(ShareUtil.getString("user_id")), object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    getUser_2()
                }

            }, object : BaseSubscribe<Resp>() {
                override fun onNext(t: Resp) {
                    super.onNext(t)

                    //处理返回值
                    if (t.profilesCount > 0) {
                        user.value = t.getProfiles(0)
                        UserCache.INSTANCE.user = t.getProfiles(0)
                    }
                }
            })
        }
    }

    fun getQRCode() {
        RpcManager.getInstance().getQRCode(UserCache.INSTANCE.accessToken, object : TokenRefreshListener(mApplication) {
            override fun loadAgain() {
                getQRCode()
            }

        }, object : BaseSubscribe<user.GetQRCodeinfo.Resp>() {
            override fun onNext(t: user.GetQRCodeinfo.Resp) {
                super.onNext(t)

                // Encoding runs off the main thread, so the result is published with postValue
                // instead of by setting value.
                Thread {
                    val create = HmsBuildBitmapOption.Creator().create()
                    // This is 180 dp in pixels, rounded by adding 0.5 before truncation; at
                    // density 2.75 it is 495.5, which gives 495.
                    val w = ((0.5f + 180.times(MyApp.app.getResources().getDisplayMetrics().density)).toInt())

                    // countryCode and userId must be set in UserCache, because a null here throws
                    // inside this thread.
                    val bitmap: Bitmap = ScanUtil.buildBitmap(
                            getCodeJson(
                                    UserCache.INSTANCE.countryCode!!,
                                    UserCache.INSTANCE.userId!!,
                                    t.qrVcode,
                                    t.expiredTimesec
                            ), HmsScan.QRCODE_SCAN_TYPE, w, w, create)
                    this@QRCodeCardViewModel.bitmap.postValue(bitmap)
                }.start()
            }
        })
    }


    /**
     * Builds the QR payload by substitution: expired_time is written as a bare number and the
     * other three fields are quoted.
     */
    fun getCodeJson(countryCode: String, uid: String, qrcode: String, time: Long): String {
        return java.lang.String.format(
                "{\n" +
                        "    \"qr_type\": \"user\"\n" +
                        "    ,\"country_code\": \"%s\"\n" +
                        "    ,\"uid\": \"%s\"\n" +
                        "    ,\"qr_vcode\": \"%s\"\n" +
                        "    ,\"expired_time\": %d\n" +
                        "}", countryCode, uid, qrcode, time)
    }


}

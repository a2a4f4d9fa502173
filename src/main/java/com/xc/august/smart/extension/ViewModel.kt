/*
 * Two extension functions on MiddleViewModel: one builds a device description string, and the
 * other records a successful login. The login step saves the user's tokens, account and role to
 * shared preferences, the country to Persistence, and the user and access token to in-memory
 * caches. It then initialises IpcUtils and signals the view to open MainActivity and finish.
 */
package com.xc.august.smart.extension

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.ShareUtil
import com.net.api.base.GrpcCache
import com.tencent.bugly.crashreport.CrashReport
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.activity.GoogleLoginActivity
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.utils.IpcUtils
import com.xc.august.smart.utils.Persistence

import common.user.UserProfile

/**
 * 获取登录设备信息
 */
fun MiddleViewModel.getLoginDeviceInfo(): String {
    // The result is the model, a comma, then the manufacturer, with each empty value replaced by
    // unknown; for example, model Pixel 7 with an empty manufacturer gives Pixel 7,unknown.
    val sb = StringBuilder()
    val manufacturer: String = Build.MANUFACTURER //厂商
    val model: String = Build.MODEL //型号
    if (!model.isNullOrEmpty()) {
        sb.append(model)
    } else {
        sb.append("unknown")
    }
    sb.append(",")
    if (!manufacturer.isNullOrEmpty()) {
        sb.append(manufacturer)
    } else {
        sb.append("unknown")
    }
    return sb.toString()
}

/**
 * 跳转到首页
 */
fun MiddleViewModel.toMain(
    accessToken: String, refreshToken: String, userId: String, account: String,
    sign: String, user: UserProfile, thirdLogin: Boolean = false
) {
    Log.e("msg", "user countryCode ${user.countryCode}")
    // Crash reports get the mobile number as the account, or the email when the mobile number is
    // null or empty.
    CrashReport.putUserData(
        mApplication as Context,
        "account",
        if (user.mobile.isNullOrEmpty() == true) user.email else user.mobile
    )
    CrashReport.putUserData(mApplication as Context, "countryCode", user.countryCode)
    // An empty userId or account is only reported as a caught exception; saving and navigation
    // still go ahead.
    if (userId.isEmpty()) {
        CrashReport.postCatchedException(Exception("userId is null"))
    }
    if (account.isEmpty()) {
        CrashReport.postCatchedException(Exception("account is null"))
    }
    //登录成功后保存access_token，refresh_token
    ShareUtil.putString("access_token", accessToken)
    ShareUtil.putString("refresh_token", refreshToken)
    ShareUtil.putString("user_id", userId)
    ShareUtil.putString("user_account", account)
    ShareUtil.putString("sdk_sign", "\$thridlogin\$" + accessToken)
    ShareUtil.putInt("user_role", user.role)
    CountryUtil.INSTANCE.countryCode = user.countryCode
    Persistence.putString("country_code", CountryUtil.INSTANCE.countryUnique)
    UserCache.INSTANCE.user = user
    UserCache.INSTANCE.accessToken = accessToken
    GrpcCache.getInstance().save(account, user.countryCode, refreshToken)

    IpcUtils.syncInit(mApplication)

    val intent = Intent(mApplication as Context, MainActivity::class.java)
    // The MainActivity intent is posted first, GoogleLoginActivity is then closed, and the finish
    // signal is posted last.
    mJump.postValue(intent)
    AppManager.closeSpecialActivity(GoogleLoginActivity::class.java)
    mFinish.postValue(Unit)
}

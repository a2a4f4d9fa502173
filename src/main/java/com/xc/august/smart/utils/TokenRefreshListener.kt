package com.xc.august.smart.utils

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bradalia.lib.util.showToast
import com.net.api.base.GrpcCache
import com.net.api.base.OnHeaderRespListener
import com.net.api.base.RpcManager
import kotlin.concurrent.thread

/**
 * The listener passed with almost every RPC. An expired access token is renewed with the refresh
 * token kept in GrpcCache, and then the request is repeated through loadAgain; any other error code
 * is shown as a toast when an application is given and showToast is on.
 */
abstract class TokenRefreshListener(
    private val application: Application? = null,
    private val showToast: Boolean = true
) : OnHeaderRespListener {

    abstract override fun loadAgain()

    override fun onHeadResp(code: Int) {
        when (code) {
            0 -> {}
            RpcManager.TOKEN_EXPIRED -> refreshToken()
            else -> if (showToast && application != null) {
                showToast(application, ErrorCode.getMsgStrByErrorCode(code, application))
            }
        }
    }

    private fun refreshToken() {
        thread {
            try {
                val cache = GrpcCache.getInstance()
                val resp = RpcManager.getInstance().refreshToken(cache.account, cache.countryCode, cache.token, null)
                cache.saveToken(resp.accessToken, resp.refreshToken)
                Handler(Looper.getMainLooper()).post { loadAgain() }
            } catch (e: Exception) {
                Log.e("msg", "refresh token failed $e")
                val app = application
                if (showToast && app != null) {
                    Handler(Looper.getMainLooper()).post {
                        showToast(app, ErrorCode.getMsgStrByErrorCode(RpcManager.TOKEN_EXPIRED, app))
                    }
                }
            }
        }
    }
}

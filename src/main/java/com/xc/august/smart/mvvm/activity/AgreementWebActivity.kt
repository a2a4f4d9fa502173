/*
 * Shows one of three agreement pages in a WebView, chosen by the integer type extra. The type
 * picks both the toolbar title and the key passed to UserCache.webDefaultParameter, whose result
 * is loaded as the URL.
 */
package com.xc.august.smart.mvvm.activity

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityAgreementWebBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.OtherActivity
import com.xc.august.smart.utils.LanguageUtils

/**
 * web页面 根据活动类型显示
 *
 * 1.隐私声明
 * 2.服务协议
 * 3.充值协议
 *
 */
class AgreementWebActivity : OtherActivity<ActivityAgreementWebBinding>() {


    override fun initData() {
        // A missing extra falls back to the privacy statement; a value outside 198 to 200 matches
        // no branch, so nothing loads and the title stays unset.
        val type = intent.getIntExtra("type",PRIVACY_STATEMENT)
        mBinding.webProtocol.webViewClient = object :WebViewClientCompat() {
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Any certificate error cancels the load instead of proceeding, so the page stays
                // blank on such errors.
                handler.cancel()
            }
        }
        when(type){
            PRIVACY_STATEMENT -> {
                mBinding.webBar.setCenterTitle(string (R.string.h5_privacy_statement_title))
                mBinding.webProtocol.loadUrl(UserCache.INSTANCE.webDefaultParameter( "ysxy"))//隐私协议
            }
            SERVICE_AGREEMENT -> {
                mBinding.webBar.setCenterTitle(string (R.string.h5_service_agreement_title))
                mBinding.webProtocol.loadUrl(UserCache.INSTANCE.webDefaultParameter( "ptfw"))//服务协议
            }
            TOP_UP -> {
                mBinding.webBar.setCenterTitle(string (R.string.me_2_2_recharge_service_agreement))
                mBinding.webProtocol.loadUrl(UserCache.INSTANCE.webDefaultParameter( "czxy"))//充值协议
            }
        }
        mBinding.webBar.setL {
            finish()
        }
    }

    private fun isZh() : Boolean {
       return LanguageUtils.language?.contains("zh")?:false
    }

    companion object {
        /**
         * Callers put one of these as the type extra; they are compared by value only.
         */
        const val PRIVACY_STATEMENT = 198
        const val SERVICE_AGREEMENT = 199
        const val TOP_UP = 200
    }

}

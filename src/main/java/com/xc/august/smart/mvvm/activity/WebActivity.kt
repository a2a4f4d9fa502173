/*
 * Opens a WebView on the "url" intent extra, with JavaScript and DOM storage enabled and the
 * optional "title" extra shown in the bar. The toolbar back button and the system back key share
 * one path: checkCanGoBack decides whether any history entry without a "#" lies behind the current
 * page. If one does, backAction walks the history instead of closing the screen. Otherwise the
 * activity finishes.
 */
package com.xc.august.smart.mvvm.activity

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebBackForwardList
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import com.xc.august.smart.databinding.ActivityWebBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.WebViewModel

class WebActivity : MiddleActivity<ActivityWebBinding, WebViewModel>() {
    override fun initData() {
        intent.getStringExtra("title")?.let { mBinding.actWebBar.setCenterTitle(it) }
        mBinding.actWebV.webViewClient = object : WebViewClientCompat() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false keeps every navigation inside this WebView.
                return false
            }
        }
        mBinding.actWebV.settings.domStorageEnabled = true
        mBinding.actWebV.settings.javaScriptEnabled = true
        intent.getStringExtra("url")?.let {
            mBinding.actWebV.loadUrl(it)
        }
        mBinding.actWebBar.setL {
            if (checkCanGoBack()) {
                backAction()
            } else {
                finish()
            }
        }
    }

    override fun reload() {
    }
    override fun onBackPressed() {
        if (checkCanGoBack()) {
            backAction()
        } else {
            super.onBackPressed()
        }
    }
    /**
     * This walks the history backward from the current entry and counts entries whose URL has no
     * "#". For example, with history [a, b#x] and the current index 1, the loop reads index 0,
     * counts "a", and returns true.
     */
    private fun checkCanGoBack(): Boolean {
        val backWebHistoryItem = mBinding.actWebV.copyBackForwardList()
        if (backWebHistoryItem.size > 0) {
            var index = backWebHistoryItem.currentIndex
            var counter = 0
            do {
                index--
                backWebHistoryItem.getItemAtIndex(index)?.let {
                    if (!it.url.contains("#")) counter++
                }
            } while (index > 0)
            return counter > 0
        }
        return false
    }

    private fun backAction() {
        val backWebHistoryItem: WebBackForwardList = mBinding.actWebV.copyBackForwardList()
        var specialCheck = 0
        if (backWebHistoryItem.size > 0) {
            // Only a URL with an anchor gets the manual walk. A plain URL just steps back one
            // entry.
            if ((mBinding.actWebV.url ?: "").contains("#")) {
                val split = (mBinding.actWebV.url ?: "").split("#")
                if (split.isNotEmpty()) {
                    // The part before "#" is the page to return to.
                    val url = split.first()
                    var i = backWebHistoryItem.currentIndex
                    do {
                        i--
                        specialCheck--
                        if (backWebHistoryItem.getItemAtIndex(i)?.let { url == it.url } == true) {
                            // When the base page is found, the offset is lowered once more before
                            // the loop stops, on top of one step per entry visited.
                            specialCheck--
                            break
                        }
                    } while (i > 0)
                    mBinding.actWebV.goBackOrForward(specialCheck)
                }
            } else {
                mBinding.actWebV.goBack()
            }
        }
    }

    override fun initObserve() {
    }
}

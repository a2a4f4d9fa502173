/*
 * Base observer that mirrors a request's progress into an optional LoadState LiveData and, on
 * failure, reports a load-more failure to an optional adapter. The constructor accepts aliased
 * parameters and merges them into the fields below.
 */
package com.xc.august.smart.mvvm.factory

import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.net.api.base.BaseObserver
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.string

abstract class BaseSubscribe<T : Any>(
    state: MutableLiveData<LoadState>? = null,
    refresh: Boolean = false,
    adapter: BaseQuickAdapter<*, *>? = null,
    error: Boolean = false,
    // The same settings under the names some callers give them.
    loading: MutableLiveData<LoadState>? = null,
    mLoad: MutableLiveData<LoadState>? = null,
    response: BaseQuickAdapter<*, *>? = null,
    token: BaseQuickAdapter<*, *>? = null,
    showError: Boolean = false,
    showLoad: Boolean = true,
    needLoading: Boolean = true,
    silent: Boolean = false,
    // Also toasts the network error on a failure.
    private val autoToast: Boolean = false
) : BaseObserver<T>() {
    /**
     * The first non-null of state, loading and mLoad is used.
     */
    var state = state ?: loading ?: mLoad
    /**
     * Any one of refresh, silent, showLoad = false or needLoading = false suppresses the LOADING
     * post in start.
     */
    private val refresh = refresh || silent || !showLoad || !needLoading
    var adapter = adapter ?: response ?: token
    var error = error || showError

    override fun start() {
        if (!refresh) {
            state?.postValue(LoadState.LOADING)
        }
    }

    override fun onNext(t: T) {
        super.onNext(t)
        // This is set synchronously, so onNext must arrive on the main thread, unlike the posts in
        // start and onError.
        state?.value=LoadState.SUCCESS
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        adapter?.loadMoreFail()
        if (autoToast) showToast(MyApp.app, MyApp.app.string(R.string.network_exception))
        // Setting error or showError turns the failure into NETERROR; otherwise it is FAIL.
        state?.postValue(if (!error) LoadState.FAIL else LoadState.NETERROR)
    }
}

package com.xc.august.smart.mvvm.factory

import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.LoadState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.net.api.base.BaseObserver

abstract class BaseSubscribe<T : Any>(
    var state: MutableLiveData<LoadState>? = null,
    private val refresh: Boolean = false,
    var adapter: BaseQuickAdapter<*, *>? = null,
    var error: Boolean = false
) : BaseObserver<T>() {
    override fun start() {
        // A refresh load does not post LOADING, so the page keeps its current content.
        if (!refresh) {
            state?.postValue(LoadState.LOADING)
        }
    }

    override fun onNext(t: T) {
        super.onNext(t)
        // setValue is used rather than postValue, so onNext must arrive on the main thread.
        state?.value=LoadState.SUCCESS
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        adapter?.loadMoreFail()
        // The error flag selects NETERROR instead of FAIL.
        state?.postValue(if (!error) LoadState.FAIL else LoadState.NETERROR)
    }
}

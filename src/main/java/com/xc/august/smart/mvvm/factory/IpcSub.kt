/*
 * Subscriber for device calls: subclasses receive results through next. Every error produces a log
 * line, a FAIL state and a load-more failure, and connection-type errors also produce a toast.
 */
package com.xc.august.smart.mvvm.factory

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.string
import io.reactivex.subscribers.DisposableSubscriber

abstract class IpcSub<T>(
    var state: MutableLiveData<LoadState>? = null,
    val err: Boolean = false,
    val adapter: BaseQuickAdapter<*, *>? = null
) : DisposableSubscriber<T>() {

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        // Connection problems are recognized by exception type or by the exact text of toString.
        // Other errors get no toast but still reach the log, the state and the adapter.
        if (e is NullPointerException) {
            //空指针，认为是连接异常
            MyApp.app.showToast(MyApp.app.string(R.string.device_conn_exception))
        } else if (e.toString() == "go.Universe\$proxyerror: conn is nil" || e.toString() == "kotlin.KotlinNullPointerException") {
            //连接异常
            MyApp.app.showToast(MyApp.app.string(R.string.device_conn_exception))
        }
        Log.e("msg", e.toString())
        state?.postValue(LoadState.FAIL)
        adapter?.loadMoreFail()
    }

    override fun onNext(t: T) {
        next(t)
        // next runs before SUCCESS is set, and setting value requires the main thread.
        state?.value = LoadState.SUCCESS
    }

    abstract fun next(t: T)
}

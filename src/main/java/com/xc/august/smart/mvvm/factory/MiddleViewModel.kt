/*
 * Base view model that runs work off the main thread and reports progress through the inherited
 * mLoad state. initiate prepares an RxJava Flowable. grpc, ipc and ipcUI run a suspending block on
 * Dispatchers.IO inside viewModelScope and pass the result to success back on the main thread.
 * They differ in failure handling: grpc and ipcUI update mLoad, ipcUI also shows a toast, and ipc
 * only logs and calls its optional error callback.
 */
package com.xc.august.smart.mvvm.factory

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.mvvm.BaseViewModel
import com.bradalia.lib.util.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.string
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MiddleViewModel(val mApplication: Application) : BaseViewModel(mApplication) {
    @Suppress("UNCHECKED_CAST")
    @JvmName("getMApplicationKt") fun <T : Application> getMApplication(): T = mApplication as T

    /**
     * Subscription and upstream work run on the io scheduler, and downstream work runs on the main
     * thread. Only LOADING is set here, on subscribe when show is true, so the caller must set the
     * final state.
     */
    fun <K> initiate(start: Flowable<K>, show: Boolean = true): Flowable<K> = start.subscribeOn(Schedulers.io())
            .doOnSubscribe { if (show) mLoad.value = LoadState.LOADING }
            .observeOn(AndroidSchedulers.mainThread())

    fun <T> grpc(
        block:suspend () -> T,
        success: (T) -> Unit,
        show: Boolean = true,
        adapter: BaseQuickAdapter<*, *>? = null,
        error:Boolean = false
    ) {
        // This is set before launching, so the loading state shows at once even though the block
        // starts later.
        if (show) mLoad.value = LoadState.LOADING
        viewModelScope.launch{
            try {
                // withContext suspends until the block finishes on the IO pool. The next lines
                // then run back on viewModelScope's main dispatcher, where mLoad and success are
                // touched.
                val result = withContext(Dispatchers.IO){
                    block()
                }
                mLoad.value = LoadState.SUCCESS
                success(result)
            }catch (e:Exception){
                // For reflective calls the wrapped targetException is logged instead of the
                // wrapper.
                if (e is InvocationTargetException) Log.e("msg", "grpc  ${e.targetException}") else  Log.e("msg", "grpc  $e")
                adapter?.loadMoreFail()
                // When error is true, NETERROR is reported instead of FAIL.
                mLoad.value = if(!error) LoadState.FAIL else LoadState.NETERROR
            }
        }
    }

    /** The two-lambda forms, `grpc({ .. }) { success }`, `ipc({ .. }) { success }` and `ipcUI({ .. }) { success }`. */
    fun <T> grpc(block: suspend () -> T, success: (T) -> Unit) = grpc(block, success, true)
    /**
     * Passing null explicitly selects the three-parameter version. Without the third argument the
     * call would resolve to this overload again.
     */
    fun <T> ipc(block: suspend () -> T, success: (T) -> Unit) = ipc(block, success, null)
    fun <T> ipcUI(block: suspend () -> T, success: (T) -> Unit) = ipcUI(block, success, null)

    fun <T> ipc(
        block:suspend () -> T,
        success: (T) -> Unit,
        error: (() -> Unit)? = null
    ) {
       viewModelScope.launch {
           try {
               val result = withContext(Dispatchers.IO){
                   block()
               }
               success(result)
           }catch (e:Exception){
               if (e is InvocationTargetException) Log.e("msg", "ipc  ${e.targetException}") else  Log.e("msg", "ipc  $e")
               error?.invoke()
           }
       }
    }

    fun <T> ipcUI(
        block:suspend () -> T,
        success: (T) -> Unit,
        error: (() -> Unit)? = null
    ) {
        viewModelScope.launch {
            // Unlike grpc, LOADING is set inside the coroutine and is always set, with no show
            // flag.
            mLoad.value = LoadState.LOADING
            try {
                val result = withContext(Dispatchers.IO){
                    block()
                }
                mLoad.value = LoadState.SUCCESS
                success(result)
            }catch (e:Exception){
                // Null-pointer failures and the two exact exception texts show the
                // device-connection message. Every other exception shows the network message.
                when {
                    e is NullPointerException -> showToast(MyApp.app, MyApp.app.string(R.string.device_conn_exception))
                    e.toString() == "go.Universe\$proxyerror: conn is nil" || e.toString() == "kotlin.KotlinNullPointerException"-> showToast(MyApp.app, MyApp.app.string(R.string.device_conn_exception))
                    else -> showToast(MyApp.app, MyApp.app.string(R.string.network_exception))
                }
                Log.e("msg", "ipcUI $e")
                mLoad.value = LoadState.FAIL
                // error runs only after mLoad has been set to FAIL.
                error?.invoke()
            }
        }
    }

}

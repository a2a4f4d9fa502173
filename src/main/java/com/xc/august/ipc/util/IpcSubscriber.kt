package com.xc.august.ipc.util

import android.util.Log
import io.reactivex.subscribers.DisposableSubscriber

/** Receives the answer of an asynchronous camera call on the main thread. */
abstract class IpcSubscriber<T> : DisposableSubscriber<T>() {
    override fun onError(e: Throwable) {
        Log.e("IpcSubscriber", e.toString())
    }

    override fun onComplete() {}
}

package com.net.api.base

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Receives the answer of an RPC made in the subscriber form: start, then onNext or onError, on the main thread. */
abstract class BaseObserver<T : Any> : Observer<T> {
    open fun start() {}

    override fun onSubscribe(d: Disposable) = start()

    override fun onNext(t: T) {}

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}

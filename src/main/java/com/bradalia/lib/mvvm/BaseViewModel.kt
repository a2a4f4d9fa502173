/*
 * Base view model that exposes LiveData for load state, navigation intents and finish signals, and
 * can subscribe itself to the default EventBus. It registers during construction when useEventBus
 * returns true, so onDestroy must be called later to unregister.
 */
package com.bradalia.lib.mvvm

import android.app.Application
import android.content.Intent

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.bradalia.lib.base.LoadState

import org.greenrobot.eventbus.EventBus

open class BaseViewModel(application: Application) :
    AndroidViewModel(application) {

    var mLoad = MutableLiveData<LoadState>()
    @JvmName("getMLoadKt") fun getMLoad(): MutableLiveData<LoadState> = mLoad
    var mJump = MutableLiveData<Intent>()
    var mFinish = MutableLiveData<Unit>()

    init {
        onStart()
    }

    private fun onStart() {
        if (useEventBus()) EventBus.getDefault().register(this)
    }

    open fun onDestroy() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own properties are
     * initialized.
     */
    protected open fun useEventBus() = false
}

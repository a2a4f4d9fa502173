package com.xc.august.smart.mvvm.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the app's view models, which all take the Application as their only constructor
 * argument. One factory serves the whole process.
 */
class ViewModelFactory private constructor(private val application: Application) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Application::class.java).newInstance(application)

    companion object {
        @Volatile
        private var instance: ViewModelFactory? = null

        // a new Application (a test's fresh process) gets a new factory, so no view model keeps an old one
        fun getInstance(application: Application): ViewModelFactory =
            instance?.takeIf { it.application === application } ?: synchronized(this) {
                instance?.takeIf { it.application === application } ?: ViewModelFactory(application).also { instance = it }
            }
    }
}

/*
 * An empty view model for language switching that adds nothing to MiddleViewModel.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class LanguageSwitchViewModel(application: Application) :
    MiddleViewModel(application) {
}

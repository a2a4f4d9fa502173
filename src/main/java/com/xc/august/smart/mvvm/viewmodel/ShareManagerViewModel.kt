/*
 * Declares an empty view model that only inherits MiddleViewModel's behaviour.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class ShareManagerViewModel(application: Application) : MiddleViewModel(application) {
    
}

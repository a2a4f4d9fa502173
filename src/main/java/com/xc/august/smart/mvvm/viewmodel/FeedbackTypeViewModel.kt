/*
 * Holds the selected feedback category as one of two integer constants, defaulting to the device
 * type.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class FeedbackTypeViewModel(application: Application):MiddleViewModel(application) {

    companion object{
        const val accountType=1
        const val deviceType=2
    }

    var type=deviceType


}

/*
 * An empty view model extending MiddleViewModel, adding no members.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class WebViewModel(application: Application) : MiddleViewModel(application) {

}

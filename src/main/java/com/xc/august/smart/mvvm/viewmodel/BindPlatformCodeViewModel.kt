/*
 * Adds no state or behaviour beyond what MiddleViewModel provides.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class BindPlatformCodeViewModel(application: Application) : MiddleViewModel(application) {


}

/*
 * Screen view model that adds no state or behavior to MiddleViewModel.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class MoreServiceViewModel(application: Application) : MiddleViewModel(application) {

}

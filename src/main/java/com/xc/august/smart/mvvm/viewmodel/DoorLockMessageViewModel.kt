/*
 * Adds nothing to MiddleViewModel; it only forwards the application to it.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class DoorLockMessageViewModel(application: Application) : MiddleViewModel(application) {



}

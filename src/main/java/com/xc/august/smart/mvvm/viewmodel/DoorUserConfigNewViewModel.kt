/*
 * Adds only a mutable pwdType field, starting at 2, to MiddleViewModel.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class DoorUserConfigNewViewModel(application: Application) : MiddleViewModel(application) {

    var pwdType = 2

}

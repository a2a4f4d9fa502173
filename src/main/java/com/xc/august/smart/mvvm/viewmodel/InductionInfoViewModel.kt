/*
 * Declares a view model that adds nothing of its own to MiddleViewModel.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class InductionInfoViewModel(application: Application) : MiddleViewModel(application)

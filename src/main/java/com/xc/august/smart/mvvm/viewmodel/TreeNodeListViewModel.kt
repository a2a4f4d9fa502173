package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.mvvm.factory.MiddleViewModel

/**
 * Adds no fields or methods of its own to MiddleViewModel.
 */
class TreeNodeListViewModel(application: Application) : MiddleViewModel(application)

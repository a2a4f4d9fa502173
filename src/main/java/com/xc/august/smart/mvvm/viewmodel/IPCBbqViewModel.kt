/*
 * Adds nothing to IPCViewModel; the subclass only gives it a separate type.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

class IPCBbqViewModel(application: Application) : IPCViewModel(application)

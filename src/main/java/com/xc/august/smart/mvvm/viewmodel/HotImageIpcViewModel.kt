/*
 * Parses an IPC device's extension JSON string into an ExtJson using the inherited gson.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.entries.ExtJson

class HotImageIpcViewModel(application: Application) : BaseIPCViewModel(application) {

    fun convertJson(extJSON: String?): ExtJson?{
        return gson.fromJson(extJSON, ExtJson::class.java)
    }
}

/*
 * Base ViewModel for Compose screens. It holds a loadState that Compose can observe, starting at
 * LOADING. Its ipc helper runs suspend work off the main thread and hands the result back inside
 * viewModelScope.
 */
package com.xc.august.smart.mvvm.base

import android.app.Application
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseComposeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * It is backed by mutableStateOf, so composables that read it recompose whenever a subclass
     * reassigns it.
     */
    var loadState  by mutableStateOf(LoadState.LOADING)

    // Runs block on the IO dispatcher; failures in block or success are logged and reported via error
    fun <T> ipc(block :suspend () -> T,success:(T)->Unit,error:(()->Unit)? = null){
        viewModelScope.launch {
            try{
                // viewModelScope runs on the main dispatcher, so success and error run on the main
                // thread after withContext switches back.
                var blockSucc = withContext(Dispatchers.IO){
                    block()
                }
                success(blockSucc)
            }catch (e:Exception){
                Log.e("msg", "ipc  $e", )
                // error is optional; when it is null, a failure is only logged.
                error?.invoke()
            }
        }
    }
    override fun onCleared() {
        super.onCleared()
        Log.e("msg", "BaseViewModel onCleared $this", )
    }

}

/*
 * Base fragment layer that turns a view model's load states into a loading dialog and a
 * network-error view, requests runtime permissions, and finds its view model class by reflection.
 * A permission request is a handoff: requestPermissions first queues the caller's callback on a
 * one-slot channel and then launches the system prompt. The result handler works out one
 * PermissionState, takes that callback off the channel and calls it with the state. The callback
 * is sent before the launch so that each result finds a waiting callback.
 */
package com.xc.august.smart.mvvm.factory

import android.Manifest
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bradalia.lib.base.BaseBindingFragment
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.mvvm.BaseViewModel
import com.xc.august.smart.dialog.LoadDialog
import com.xc.august.smart.extension.addPermissionTipView
import com.xc.august.smart.extension.obtain
import com.xc.august.smart.extension.removePermissionTipView
import java.lang.reflect.ParameterizedType
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

abstract class MiddleFragment<VB : ViewBinding, V : BaseViewModel> : BaseBindingFragment<VB, V>() {

    private var loadDialog: LoadDialog? = null
    private var loadDialogRequested = false
    protected open fun onRefreshEnd(){}

    /**基础权限请求*/
    internal val basePermissionChannel:Channel<(PermissionState)->Unit> by lazy(LazyThreadSafetyMode.NONE) {
        // Capacity 1 means a second request's send suspends until the earlier result has received
        // its callback, so callbacks are served in request order.
        Channel(1)
    }
    private val basePermissions: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // Stays GRANTED only if every entry is true; the first false entry decides the state and
        // ends the loop. E.g. {CAMERA: true, RECORD_AUDIO: false} gives Denied(RECORD_AUDIO) when
        // a rationale can be shown, otherwise UnPrompted(RECORD_AUDIO).
        var result: PermissionState = PermissionState.GRANTED
        run breaking@ {
            it.forEach { (key: String, value: Boolean) ->
                if (!value) {
                    result = if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), key)) {
                        PermissionState.Denied(key)
                    } else {
                        PermissionState.UnPrompted(key)
                    }
                    return@breaking
                }
            }
        }
        // Delivery runs in a coroutine because receive suspends, and the callback is removed from
        // the channel whichever state was found.
        lifecycleScope.launch {
            basePermissionChannel.receive()(result)
        }
        activity?.let { it.removePermissionTipView() }
        Log.e("msg", "result  $result")
    }

    fun Fragment.requestPermissions(permissions: Array<out String>,block:(PermissionState)->Unit){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the two storage permissions are left out; if nothing remains, block gets
            // GRANTED at once, with no tip view, prompt or channel use.
            val newPermissions = permissions.filter {
                it != Manifest.permission.READ_EXTERNAL_STORAGE &&
                        it != Manifest.permission.WRITE_EXTERNAL_STORAGE
            }.toTypedArray()
            if (newPermissions.isEmpty()){
                val granted = PermissionState.GRANTED
                block(granted)
                return
            }
            activity?.let { it.addPermissionTipView(newPermissions) }
            lifecycleScope.launch {
                basePermissionChannel.send(block)
                basePermissions.launch(newPermissions)
            }
        } else {
            // Below API 33 the array is passed unfiltered, so storage permissions are requested
            // like any other.
            activity?.let { it.addPermissionTipView(permissions) }
            lifecycleScope.launch {
                basePermissionChannel.send(block)
                @Suppress("UNCHECKED_CAST")
                basePermissions.launch(permissions as Array<String>)
            }
        }
    }


    override fun initLoadFrame() {
        mViewModel.mLoad.observe(this) {
            when (it) {
                LoadState.LOADING -> {
                    if (null == loadDialog) {
                        loadDialog = LoadDialog()
                    }
                    // Skips showing when the same dialog is already attached or its show is still pending.
                    if (loadDialog?.isAdded == false && !loadDialogRequested) {
                        loadDialogRequested = true
                        loadDialog?.showDialog(parentFragmentManager, "LoadDialog")
                    }
                }
                LoadState.FAIL -> {
                    // Each finishing state clears the flag so a later LOADING can show the dialog
                    // again. dismissAllowingStateLoss also works after the fragment's state has
                    // been saved.
                    loadDialogRequested = false
                    loadDialog?.dismissAllowingStateLoss()
                    onRefreshEnd()
                }
                LoadState.SUCCESS,->{
                    // Only SUCCESS and NETERROR change the error view. FAIL leaves it as it was,
                    // and states not listed here are ignored.
                    showNetError(false)
                    loadDialogRequested = false
                    loadDialog?.dismissAllowingStateLoss()
                    onRefreshEnd()
                }
                LoadState.NETERROR,->{//加载失败展示
                    showNetError(true)
                    loadDialogRequested = false
                    loadDialog?.dismissAllowingStateLoss()
                    onRefreshEnd()
                }
                else->{
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun obtainViewModel(): V {
        var vmClass: Class<V>? = null
        vmClass =
            ((this.javaClass.genericSuperclass) as ParameterizedType?)!!.actualTypeArguments[1] as Class<V>
        return obtain(vmClass) as V
    }
}

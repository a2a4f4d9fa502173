/*
 * A base activity that adds language switching, status bar styling, a loading dialog driven by the
 * view model's load state, and runtime permission requests on top of a binding activity.
 * requestPermissions shows a tip view, puts the caller's callback into a one-slot channel, then
 * launches the system request. The result handler turns the answer into a PermissionState, takes
 * the callback back out of the channel and calls it, then removes the tip view. The view model
 * class is read from the subclass's second generic type argument.
 */
package com.xc.august.smart.mvvm.factory

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.base.BaseBindingActivity
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.mvvm.BaseViewModel
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.dialog.BaseDialog
import com.xc.august.smart.dialog.LoadDialog
import com.xc.august.smart.extension.addPermissionTipView
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.dimens
import com.xc.august.smart.extension.obtain
import com.xc.august.smart.extension.removePermissionTipView
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.utils.LanguageUtils
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

abstract class MiddleActivity<VB: ViewBinding, V: BaseViewModel> : BaseBindingActivity<VB, V>() {
    private var loadDialog: BaseDialog<*>? = null
    /**
     * Capacity 1 pairs each callback with the next result in order; a second send suspends until
     * the first callback has been received.
     */
    internal val basePermissionChannel by lazy(LazyThreadSafetyMode.NONE) {
        Channel<(PermissionState) -> Unit>(1)
    } //添加权限数据通道

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val basePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val permissionState: PermissionState = if (result.all { it.value }) { //申请权限成功
            PermissionState.GRANTED
        } else {
            result.entries.first { !it.value }.let {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, it.key)) {
                    PermissionState.Denied(it.key)
                } else {
                    PermissionState.UnPrompted(it.key)
                }
            } //申请权限失败，且验证权限是否再次询问
        } // 目前仅验证第1个失败的权限,也可以全部失败(.all)

        // receive suspends until the callback sent by requestPermissions is available;
        // lifecycleScope cancels this wait if the activity is destroyed.
        lifecycleScope.launch {
            basePermissionChannel.receive()(permissionState)
        } // 此处因观察权限数据通道, 所以具现和协程必须生命周期同步

        removePermissionTipView()
        Log.e("msg", "result  $permissionState")
    }

    /**
     * On API 33 and above, storage read and write permissions are dropped first:
     * [READ_EXTERNAL_STORAGE, CAMERA] becomes [CAMERA]. If nothing remains, block gets GRANTED at
     * once and the channel is not used.
     */
    fun requestPermissions(permissions: Array<String>, block: (PermissionState) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            with(permissions.filter {
                    p -> (p != Manifest.permission.READ_EXTERNAL_STORAGE && p != Manifest.permission.WRITE_EXTERNAL_STORAGE)//过滤存储权限
            }.toTypedArray()) {
                if (isEmpty()) {
                    block(PermissionState.GRANTED)
                } else {
                    addPermissionTipView(this)
                    lifecycleScope.launch {
                        // The callback is sent before the request is launched, so it is already in
                        // the channel when the result handler receives.
                        basePermissionChannel.send(block) // 发送权限数据通道
                        basePermissions.launch(this@with)//不回调,只有调registerForActivityResult的launch才回调onActivityResult
                    } // 此处因权限数据通道有缓冲1, 所以具现和协程无须生命周期同步
                }
            }
        } else {
            addPermissionTipView(permissions)
            lifecycleScope.launch {
                basePermissionChannel.send(block) // 发送权限数据通道
                basePermissions.launch(permissions)//不回调,只有调registerForActivityResult的launch才回调onActivityResult
            } // 此处因权限数据通道有缓冲1, 所以具现和协程无须生命周期同步
        }
    }

    override fun initMargin(): Int{
        return dimens(this, R.dimen.uniform_item_small_height)
    }

    override fun obtainViewModel(): V {
        // Works only when the concrete class extends MiddleActivity directly with concrete type
        // arguments; index 1 is V. Otherwise a cast fails at runtime.
        val type = javaClass.genericSuperclass as ParameterizedType
        val actualTypeArgument = type.actualTypeArguments[1]
        val tClass = actualTypeArgument as Class<V>
        return obtain(tClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so views inflated afterwards use the chosen language.
        LanguageUtils.applyLanguage(this);
        super.onCreate(savedInstanceState)
    }

    protected fun appName(): String{
        return resources.getString(R.string.app_name)
    }

    override fun initStatusBar() {
        StatusBarUtil.setColor(this, color(this, R.color.background_white), 0);
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun initLoadFrame(){
        mViewModel.apply {
            mLoad.observe(this@MiddleActivity) {
                when(it){
                    LoadState.LOADING -> {
                        // The dialog is created once through the overridable loadDialog(). The
                        // isAdded check stops a repeated LOADING from showing the same fragment
                        // twice.
                        loadDialog = loadDialog ?: loadDialog()
                        loadDialog?.takeIf{ !it.isAdded }?.show(supportFragmentManager, "LoadDialog")
                    }
                    LoadState.SUCCESS -> {
                        showNetError(false)
                        // The allowing-state-loss variant lets a dismiss arriving after
                        // onSaveInstanceState go through without throwing.
                        loadDialog?.dismissAllowingStateLoss()
                        onRefreshEnd()
                    }
                    LoadState.NETERROR ->{
                        showNetError(true)
                        loadDialog?.dismissAllowingStateLoss()
                        onRefreshEnd()
                    }
                    // FAIL leaves the network-error view as it was, unlike SUCCESS and NETERROR.
                    LoadState.FAIL ->{
                        loadDialog?.dismissAllowingStateLoss()
                        onRefreshEnd()
                    }

                    else -> {}
                }
            }
        }
    }

    protected open fun homeFinish(){
        // If MainActivity is not in AppManager's stack, it is started before finishing, so closing
        // this screen still leads to the main screen.
        if (AppManager.containsActivity(MainActivity::class.java)) {
            super.finish()
        }else{
            Log.d("msg", "homeFinish")
            jumpActivity(Intent(this, MainActivity::class.java))
            super.finish()
        }
    }

    protected open fun onRefreshEnd(){}

    protected open fun loadDialog(): BaseDialog<*> {
        return LoadDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // =================   baseIntent  ================
    protected fun jumpActivity(it: Intent){
        startActivity(it)
    }

    // =================   language  ================
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig);
        LanguageUtils.applyLanguage(this);
    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context so resources resolve in the chosen language from the start of the
        // activity.
        super.attachBaseContext(LanguageUtils.attachBaseContext(base))
    }
}

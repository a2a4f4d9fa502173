/*
 * Extension helpers for activities and fragments that create ViewModels and view bindings, read
 * system bar heights, track soft-keyboard height, show tip and permission dialogs, and open the
 * right screen for a device. The keyboard listener measures the hidden part of the decor view and
 * subtracts the bar heights read by the two bar-height helpers. In the permission flow,
 * permissionGranted requests the permissions first and falls back to permissionDialog when they
 * are refused. addPermissionTipView and removePermissionTipView find the same overlay through
 * Permissions_Tag, and permissionMatchingText supplies its text. toDeviceNext reads a device's
 * class codes and configuration, then pushes a Flutter page or starts a native activity.
 */
package com.xc.august.smart.extension

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.DisConnTipDialog
import com.xc.august.smart.dialog.PermissionsGranted
import com.xc.august.smart.dialog.PermissionsGrantedDialog
import com.xc.august.smart.dialog.TipDialog
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.activity.CarIpcActivity
import com.xc.august.smart.mvvm.activity.HotImageIpcActivity
import com.xc.august.smart.mvvm.activity.IPC2Activity
import com.xc.august.smart.mvvm.activity.IPC3Activity
import com.xc.august.smart.mvvm.activity.IpcBbqActivity
import com.xc.august.smart.mvvm.activity.LanBallIpcActivity
import com.xc.august.smart.mvvm.activity.PanoramicIpcActivity
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.factory.ViewModelFactory
import com.xc.august.smart.utils.Flavors
import com.xc.august.smart.utils.ModeConfigUtil
import java.io.Serializable

/**
 * View tag shared by addPermissionTipView and removePermissionTipView, so the remover can find the
 * overlay the adder attached to the decor view.
 */
const val Permissions_Tag = "Permissions_Tag"

/**
 * Activity 全局注入ViewModel
 * @param [viewModelClass] 需要注入的ViewModel 类型
 */
fun <T : ViewModel> AppCompatActivity.obtain(viewModelClass: Class<T>): T =
    ViewModelProvider(this, ViewModelFactory.getInstance(application)).get(viewModelClass)

/**
 * Fragment 全局注入ViewModel
 * @param [viewModelClass] 需要注入的ViewModel 类型
 */
fun <T : ViewModel> Fragment.obtain(viewModelClass: Class<T>): T =
    ViewModelProvider(this, ViewModelFactory.getInstance(requireActivity().application)).get(
        viewModelClass
    )

/**
 * 通过反射调用 VB.inflate 的 View Binding 封装
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified VB : ViewBinding> View.bindView(attacheToParent: Boolean = true): VB = VB::class.java.getMethod(
    "inflate",
    LayoutInflater::class.java,
    ViewGroup::class.java,
    Boolean::class.java
).invoke(null, LayoutInflater.from(context), this, attacheToParent) as VB

/**
 * 获取状态栏高度
 */
fun Context.getStatusBarHeight(): Int {
    // Reads the framework's dimension from the system resources, not the app's, so the value does
    // not depend on this Context's theme or configuration.
    val resources = Resources.getSystem()
    return resources.getDimensionPixelSize(
        resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
    )
}

/**
 * 获取底部导航栏高度
 */
fun AppCompatActivity.getNavBarHeight(): Int {
    val res = Resources.getSystem()
    // getIdentifier yields 0 when the framework defines no such dimen, and in that case the height
    // is reported as 0 instead of being looked up.
    val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId != 0) {
        res.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}
private fun AppCompatActivity.getDecorViewInvisibleHeight(window: Window): Int {
    val decorView = window.decorView
    val outRect = Rect()
    // The visible display frame shrinks when the soft keyboard covers the window, so the gap
    // between the decor bottom and the frame bottom measures what is hidden.
    decorView.getWindowVisibleDisplayFrame(outRect)
    val activityHeight = Math.abs(decorView.bottom - outRect.bottom)
    // A gap no larger than the two bars counts as no keyboard. Example: decor bottom 2340 and
    // visible bottom 1500 give 840; with a nav bar of 126 and a status bar of 72, the limit is
    // 198, so 840 is returned.
    if (activityHeight <= getNavBarHeight() + getStatusBarHeight()) {
        return 0
    }
    return activityHeight - 0
}
/**
 * Key under which the layout listener is stored on the content view, keeping a reference to it
 * beside the view it observes.
 */
private const val TAG_ON_GLOBAL_LAYOUT_LISTENER = -8
/**
 * 注册软键盘改变监听器
 */
fun AppCompatActivity.registerSoftInputChangedListener(
    window: Window,
    listener: (Int) -> Unit = {}
) {
    var flags = window.attributes.flags
    // The no-limits flag is cleared before the first measurement, so the visible-frame comparison
    // is taken with the window held to its normal layout bounds.
    if (flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }
    val contentView = window.findViewById<FrameLayout>(android.R.id.content)
    // A one-element array serves as a mutable holder that the listener closure updates. It starts
    // with the current height, so a layout pass with no change never fires the callback.
    val decorViewInvisibleHeightPre = intArrayOf(getDecorViewInvisibleHeight(window))
    val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val height: Int = getDecorViewInvisibleHeight(window)
        // The callback fires only when the hidden height changes, once with the keyboard height on
        // opening and once with 0 on closing, not on every layout pass.
        if (decorViewInvisibleHeightPre[0] != height) {
            listener(height)
            decorViewInvisibleHeightPre[0] = height
        }
    }
    contentView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    contentView.setTag(TAG_ON_GLOBAL_LAYOUT_LISTENER, onGlobalLayoutListener)
}

fun Context.showSoftInput() {
    // Returns silently if the service is not an InputMethodManager.
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return;
    // toggleSoftInput switches the current state, so a call made while the keyboard is already
    // shown can hide it.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun AppCompatActivity.showTipDialog(msg: String, block: (() -> Unit)? = null) {
    TipDialog(msg, block = block).show(supportFragmentManager, "TipDialog")
}

fun AppCompatActivity.showDisConnTipDialog(cancel: (() -> Unit)? = null, next: (() -> Unit)? = null) {
     val dialog = DisConnTipDialog()
    // Only the cancel and sure button ids are routed. A click from any other view in the dialog
    // runs neither callback.
    dialog.result = { button ->
        when (button.id) {
            R.id.cancel -> {
                cancel?.invoke()
            }
            R.id.sure -> {
                next?.invoke()
            }
        }
    }
    dialog.show(supportFragmentManager, "DisConnTipDialog")
}

fun AppCompatActivity.accountCheck(account: String, block: () -> Unit) {
    // An account is rejected if it is longer than 32 characters or is neither an email nor a
    // mobile number. For example, a valid email of 33 characters still shows the tip dialog, and
    // block never runs.
    if (account.length > 32 || !(account.isEmail() || account.isMobile())) {
        this.showTipDialog(this.string(R.string.login_enter_correct_account))
    } else {
        block()
    }
}

fun MiddleActivity<*, *>.permissionGranted(permissions: Array<String>, block: () -> Unit) {
    // In both branches block runs eventually: at once when the request is granted, otherwise only
    // after the explanation dialog reports a grant.
    requestPermissions(permissions){
        if(it==PermissionState.GRANTED){
            block()
        } else {
            permissionDialog(permissions){
                block()
            }
        }
    }
}

fun MiddleFragment<*, *>.compatibleQPermission(permissions: Array<String>): Array<String> {
    // On API 29 and below, the storage permissions are put in front of the caller's list. Example:
    // [CAMERA] becomes [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA]. A caller that
    // already lists storage gets duplicates.
    if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q) {
        val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return (storagePermissions + permissions)
    }
    return permissions
}

fun MiddleFragment<*, *>.permissionGranted(permissions: Array<String>, block: () -> Unit) {
    // Same flow as the activity variant, but the dialog is shown through the fragment's
    // permissionDialog.
    requestPermissions(permissions){
        if(it==PermissionState.GRANTED){
            block()
        } else {
            permissionDialog(permissions){
                block()
            }
        }
    }
}

fun Fragment.permissionDialog(permissions: Array<String>, block: () -> Unit) {
    // Read-storage and coarse-location entries are dropped before the rows are built. Example:
    // [CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] yields two rows. The dialog is shown
    // on parentFragmentManager, the manager that hosts this fragment.
    val permissionsGranted = permissions.filter { it != Manifest.permission.READ_EXTERNAL_STORAGE && it != Manifest.permission.ACCESS_COARSE_LOCATION }.map { PermissionsGranted(it) }.toMutableList()
    val permissionsGrantedDialog = PermissionsGrantedDialog(permissionsGranted)
    permissionsGrantedDialog.setGranted {
        block()
    }
    permissionsGrantedDialog.show(parentFragmentManager, "PermissionsGrantedDialog")
}

fun AppCompatActivity.permissionDialog(permissions: Array<String>, block: () -> Unit) {
    // Same filtering as the fragment version, but the dialog is shown on the activity's
    // supportFragmentManager.
    val permissionsGranted = permissions.filter { it != Manifest.permission.READ_EXTERNAL_STORAGE && it != Manifest.permission.ACCESS_COARSE_LOCATION }.map { PermissionsGranted(it) }.toMutableList()
    val permissionsGrantedDialog = PermissionsGrantedDialog(permissionsGranted)
    permissionsGrantedDialog.setGranted {
        block()
    }
    permissionsGrantedDialog.show(supportFragmentManager, "PermissionsGrantedDialog")
}

fun Fragment.toDeviceNext(
    deviceAdvinfo: DeviceList
) {
    val classCodeList = deviceAdvinfo.ownDevice.classCodeList
    // A device that holds both the SMSW and SMFA codes goes to the complex-device page before the
    // single class-code switch runs, so it never reaches the SMSW or SMFA branches.
    if (classCodeList.contains("SMSW") &&
            classCodeList.contains("SMFA")) {
                FlutterPageRouter.sharedInstance().pushToComplexDevicePage(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
                return;
    }
    when (ModeConfigUtil.getClassCode(deviceAdvinfo.ownDevice)) {
        "EDGE" -> {
            FlutterPageRouter.sharedInstance().pushToEdgePage(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
        }
        "GATE" -> {
            // The central-control page receives 1 when the device also carries the POWS code, and
            // 0 otherwise.
            val powsExists = deviceAdvinfo.ownDevice.classCodeList.contains("POWS")
            FlutterPageRouter.sharedInstance()
                .pushToCentralControlDevicePage(context, deviceAdvinfo.ownDevice.bi?.did, if (powsExists) 1 else 0)
        }
        "IIIS" -> {
            FlutterPageRouter.sharedInstance().pushToSensorChart(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
        }
        "LAMP" -> {
            FlutterPageRouter.sharedInstance()
                .pushToLamp(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
        }
        "PETF" -> {
            FlutterPageRouter.sharedInstance()
                .pushToPetFPage(context, deviceAdvinfo.ownDevice.bi?.did)
        }
        "POWS" -> {
           // The cached place is split on "####", and the name is taken only when exactly two
           // parts result. Example: "Kitchen####x" gives "Kitchen", while null or a string without
           // the separator gives "".
           val place = UserCache.INSTANCE.getPlace()?.split("####")
           val deviceName = if (place != null && place.size == 2) place[0] else ""
           FlutterPageRouter.sharedInstance()
               .pushToEnergyDevicePage(context, deviceAdvinfo.ownDevice.bi?.did, "", deviceName)
        }
        "SAIR" -> {
            FlutterPageRouter.sharedInstance()
                .pushToAirPage(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
        }
        "SCGA",
        "SDMS",
        "SMFA",
        "SMHI",
        "SMSA"
        -> {
            FlutterPageRouter.sharedInstance().pushToSensorList(
                context,
                deviceAdvinfo.ownDevice.bi?.did,
                deviceAdvinfo.ownDevice.bi?.sdid,0
            )
        }
        "SDPF" -> {
            FlutterPageRouter.sharedInstance()
                .pushToAlbum(context, deviceAdvinfo.ownDevice.bi?.did)
        }
        "SFAN" -> {
            FlutterPageRouter.sharedInstance()
                .pushToFanPage(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
        }
        "SMCU" -> {
            FlutterPageRouter.sharedInstance()
                .pushToCurtainPage(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
        }
        "SMLK" -> {
            FlutterPageRouter.sharedInstance()
                .pushToDoorLock(context, deviceAdvinfo.ownDevice.bi?.did)
        }
        "SMSS" -> {
            FlutterPageRouter.sharedInstance()
                .pushToSocketPage(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
        }
        "SMSW" -> {
            FlutterPageRouter.sharedInstance()
                .pushToSwitchPage(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
        }
        "SSBU" -> {
            FlutterPageRouter.sharedInstance()
                .pushToButtonPage(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
        }
        "SSLA" -> {
            FlutterPageRouter.sharedInstance()
                .pushToAlarmPage(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
        }
        "STHS" -> {
            FlutterPageRouter.sharedInstance()
                .pushToSensorDataPage(context, deviceAdvinfo.ownDevice.bi?.did)
        }
        "WEAR" -> {
            FlutterPageRouter.sharedInstance()
                .pushToBand(context, deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.isAdmin)
        }
        "IPAV",
        "SSWP" -> {
            // The camera settings come from the first mconf entry. The ratio defaults to "16:9"
            // and the rotation to 0 when the config or field is missing.
            val configBean = deviceAdvinfo.config.mconf?.get(0)
            val ptz = configBean?.conf?.ptz
            val spec = configBean?.conf?.spec
            val ratio = configBean?.conf?.aspect_ratio ?: "16:9"
            val rotate = configBean?.conf?.app_rotate ?:0
            when (spec) {
                // Specs 18 and 7 open the same activity. Only 18 adds the "ler" flag, and neither
                // passes ptz, rotate or cmds.
                18 -> {
                    val intent = Intent(requireActivity(), CarIpcActivity::class.java)
                    intent.putExtra("did", deviceAdvinfo.ownDevice.bi?.did)
                    intent.putExtra("ratio", ratio)
                    intent.putExtra("ler", true)
                    intent.putExtra("upgrade", deviceAdvinfo.firmware)
                    intent.putExtra("device", deviceAdvinfo.ownDevice)
                    intent.putExtra("isLocalMode", deviceAdvinfo.isLocalMode)
                    startActivity(intent)
                }
                7 -> {
                    val intent = Intent(requireActivity(), CarIpcActivity::class.java)
                    intent.putExtra("did", deviceAdvinfo.ownDevice.bi?.did)
                    intent.putExtra("ratio", ratio)
                    intent.putExtra("upgrade", deviceAdvinfo.firmware)
                    intent.putExtra("device", deviceAdvinfo.ownDevice)
                    intent.putExtra("isLocalMode", deviceAdvinfo.isLocalMode)
                    startActivity(intent)
                }
                16 -> {
                    FlutterPageRouter.sharedInstance()
                        .pushToLockCapturePage(requireActivity(), deviceAdvinfo.ownDevice.bi?.did, deviceAdvinfo.ownDevice.bi?.sdid)
                }
                else -> {
                    // Branch order decides the activity. Spec 13 and spec 17 win first, then a
                    // two-channel layout_mode 2 device whose spec is not 1 or 2, then rotation 1
                    // or 3, then the Bbq flavor, and IPC2Activity otherwise. So a rotated
                    // panoramic device still opens PanoramicIpcActivity.
                    val intent: Intent =
                        when {
                            spec == 13 -> {
                                Intent(requireActivity(), HotImageIpcActivity::class.java)
                            }
                            spec == 17 -> {
                                Intent(requireActivity(), LanBallIpcActivity::class.java)
                            }
                            // 双目设备且为全景布局
                            spec != 1 && spec != 2 && configBean?.conf?.chans == 2 && configBean?.conf?.layout_mode == 2 -> {
                                Intent(requireActivity(), PanoramicIpcActivity::class.java)
                            }
                            rotate == 1 || rotate == 3 -> {
                                Intent(requireActivity(), IPC3Activity::class.java)
                            }
                            Flavors.baseBbq -> {
                                Intent(requireActivity(), IpcBbqActivity::class.java)
                            }
                            else -> {
                                Intent(requireActivity(), IPC2Activity::class.java)
                            }
                        }
                    intent.putExtra("did", deviceAdvinfo.ownDevice.bi?.did)
                    intent.putExtra("ratio", ratio)
                    intent.putExtra("upgrade", deviceAdvinfo.firmware)
                    // ptz is cast to Serializable so that the Serializable overload of putExtra is
                    // chosen. A null ptz is stored as a null extra.
                    intent.putExtra("ptz", ptz as Serializable?)
                    intent.putExtra("device", deviceAdvinfo.ownDevice)
                    intent.putExtra("rotate", rotate)
                    // Commands are attached only when lastTime is above this fixed threshold and
                    // the first IPAV entry in cmdInfo has a non-empty list, which is converted to
                    // an int array.
                    if (deviceAdvinfo.lastTime > 1657779337L) {
                        deviceAdvinfo.cmdInfo?.firstOrNull { it.class_code == "IPAV" }?.let {
                            if (it.cmds.isNotEmpty()) {
                                intent.putExtra("cmds", it.cmds.toIntArray())
                            }
                        }
                    }
                    startActivity(intent)
                }
            }
        }
        else -> {
            // Any class code not matched above ends in a toast. When the fragment has no activity,
            // the text falls back to an empty string.
            showToast(
                requireActivity(),
                activity?.string(R.string.device_not_support) ?: ""
            )
        }
    }
}

/**
 * 移除授权提示View
 */
fun Activity?.removePermissionTipView() {
    (this?.window?.decorView as? ViewGroup)?.let {
        // Looks up the overlay by the shared tag on the decor view, so it acts only when the decor
        // view is a ViewGroup. Calling it with a null activity does nothing.
        it.removeView(it.findViewWithTag(Permissions_Tag))
    }
}
fun Context.permissionMatchingText(permission: String): String {
    // Maps a permission to its explanation text. Related permissions share one string, and any
    // permission not listed yields "".
    return when (permission) {
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> string(R.string.location_authorization_tips)
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN -> string(R.string.bluetooth_authorization_tips)
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> string(R.string.store_authorization_tips)
        Manifest.permission.CAMERA -> string(R.string.camera_authorization_tips)
        Manifest.permission.RECORD_AUDIO -> string(R.string.mic_authorization_tips)
        else -> ""
    }
}
/**
 * 显示授权提示View
 */
fun Activity?.addPermissionTipView(permissions: Array<out String>) {
    // The once-only key combines the tip text with the activity's simple class name, so each tip
    // is shown once per activity class, not once per instance.
    val key = this?.javaClass?.simpleName ?: ""
    // Only the first permission picks the text, so the array must not be empty, and later entries
    // do not change the message.
    val text = this?.permissionMatchingText(permissions.first()) ?: ""
    if (ShareUtil.getBoolean("${text}_$key")) return
    val rootView = this?.window?.decorView
    // The tip is attached and marked as shown only when the decor view is a FrameLayout. For any
    // other root nothing is stored, so the tip is tried again on the next call.
    if (rootView is FrameLayout) {
        TextView(rootView.context).also {
            it.text = text
            it.textSize = 16f
            it.setTextColor(rootView.context.color(R.color.uniform_text_black_color))
            it.setBackgroundResource(R.drawable.bg_mine_white_radius)
            // Each padding value converts dp to px with rounding. Example: 24dp at density 3.0
            // gives 72.5, which truncates to 72 px.
            it.setPadding(
                (24f * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                (12f * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                (24f * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                (12f * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
            )
            it.tag = Permissions_Tag
        }.let { textView ->
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).also { param ->
                param.gravity = Gravity.TOP
                // The overlay sits 36dp below the top of the decor view, with 24dp side margins in
                // the same conversion.
                param.topMargin =
                    (36 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
                param.marginStart = (24f * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
                param.marginEnd = (24f * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
            }.let { param ->
                rootView.addView(textView, param)
            }
        }
        // The flag is written after the view is added, so later calls with the same text and
        // activity class return early at the check above.
        ShareUtil.putBoolean("${text}_$key", true)
    }
}

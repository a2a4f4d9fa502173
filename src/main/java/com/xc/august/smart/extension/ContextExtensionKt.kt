/*
 * Extension helpers on Context and Application for resource lookups, dp-to-pixel conversion, cache
 * and media paths, Google Play services, Bluetooth and GPS status checks, and a jump to a login
 * screen. The `@JvmName` top-level functions delegate to the extensions so Java callers get plain
 * static-style names. Opening a login screen first clears the stored place id, the IPC thread and
 * the media pool.
 */
package com.xc.august.smart.extension

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Environment
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.ShareUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.mvvm.activity.GoogleLoginActivity
import com.xc.august.smart.mvvm.activity.LoginActivity
import com.xc.august.smart.utils.Flavors
import com.xc.august.smart.utils.MediaPool
import java.io.File

/**
 * `getDimension` returns a float pixel size, and `toInt` truncates it, so 12.7 becomes 12.
 */
fun Context.dimens(@DimenRes id: Int): Int = resources.getDimension(id).toInt()


inline fun Context.string(@StringRes id: Int): String = resources.getString(id)

/**
 * `format` fills the resource's single format argument.
 */
inline fun Context.string(@StringRes id: Int, format: String): String =
    resources.getString(id, format)

inline fun Context.drawable(@DrawableRes id: Int): Drawable = resources.getDrawable(id, null)


inline fun Context.color(@ColorRes id: Int): Int = resources.getColor(id)

/**
 * The same lookups for callers that pass the context as an argument.
 */
@JvmName("stringOf")
fun string(context: Context, @StringRes id: Int): String = context.string(id)

@JvmName("stringFormatOf")
fun string(context: Context, @StringRes id: Int, format: String): String = context.string(id, format)

@JvmName("colorOf")
fun color(context: Context, @ColorRes id: Int): Int = context.color(id)

@JvmName("dimensOf")
fun dimens(context: Context, @DimenRes id: Int): Int = context.dimens(id)

inline fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels
inline fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels
/**
 * The `Flavors.googleLogin` build flag chooses which login screen opens; both paths go through the
 * same cleanup.
 */
fun Application.goToLoginActivity() {
    if (Flavors.googleLogin) {
        goToAssignActivity(GoogleLoginActivity::class.java)
    } else {
        goToAssignActivity(LoginActivity::class.java)
    }
}

/**
 * Cleanup runs before navigation: it blanks `place_id`, stops the IPC config thread and empties
 * `MediaPool`, and only then does `AppManager` open `cls`.
 */
fun Application.goToAssignActivity(cls: Class<*>) {
    ShareUtil.putString("place_id", "")
    IpcConfigHelper.INSTANCE.stopThread()
    MediaPool.INSTANCE.removeAll()
    AppManager.goToAssignActivity(cls, this)
}


/**
 * Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
 */
fun Context.dp(value: Int): Int {
    return (value * resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * Same formula, but it reads `MyApp.app`, so it works only after that application field is set.
 */
val Int.dp: Int
    get() = (this * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Ends with a separator so callers can append a file name directly.
 */
val Context.pspPath: String
    get() = cacheDir.path + File.separator + "psp" + File.separator

@JvmName("pspPathOf")
fun Context.getPspPath(): String = pspPath

@JvmName("pspPathFor")
fun getPspPath(context: Context): String = context.pspPath

/**** google ***/
fun Context.googleServiceEnable(): Boolean {
    // Any result other than `SUCCESS`, such as an update being required, reports false.
    val apiAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
    return apiAvailable == ConnectionResult.SUCCESS
}

fun Context.isGoogleService(): Boolean {
    return Flavors.googleChannel
}

/**** media ***/
fun Context.mediaPath() = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path.orEmpty()

fun Context.cloudSavePath(time: String) =
    cacheDir.path + File.separator + "cloud" + File.separator + time

fun Context.isBluetoothEnabled(): Boolean {
    // Returns false when there is no Bluetooth service or adapter.
    return ContextCompat.getSystemService(this, BluetoothManager::class.java)
        ?.adapter
        ?.isEnabled
        ?: false
}

fun Context.isGpsEnabled(): Boolean {
    return ContextCompat.getSystemService(this, LocationManager::class.java)
        ?.isProviderEnabled(LocationManager.GPS_PROVIDER)
        ?: false
}

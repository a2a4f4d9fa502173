package com.xc.august.smart.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.WindowManager

/**
 * Full-screen helpers for the video players: the context given is the player's, whose activity is
 * changed.
 */
object VideoUtil {

    private fun activity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    fun hideStatusBar(context: Context?) {
        activity(context)?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun showStatusBar(context: Context?) {
        activity(context)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Hides the navigation bar too, until the user swipes it back. */
    fun hideSystemUI(context: Context?) {
        activity(context)?.window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun showSystemUI(context: Context?) {
        activity(context)?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    fun hideNavigation(context: Context?) {
        val decorView = activity(context)?.window?.decorView ?: return
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /** orientation is an ActivityInfo.SCREEN_ORIENTATION_* value (1 portrait, 6 sensor landscape). */
    fun setRequestedOrientation(context: Context?, orientation: Int) {
        activity(context)?.requestedOrientation = orientation
    }
}

package com.weldemex.lion.helper

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.widget.Toast

object Utils {

    /**
     * Last known network state, written by the activities' ConnectivityWatcher observers. It
     * starts true because StartupActivity reads it in onCreate, before any observer has run.
     */
    var isNetworkConnected = true

    /**
     * True on a TV: the UI mode is television, or the device has the leanback feature.
     */
    fun isDirectToTV(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    /**
     * Grows both the width and the height by delta pixels; a negative delta shrinks them.
     */
    fun updateImageLayout(view: View, delta: Int) {
        val params = view.layoutParams
        params.width += delta
        params.height += delta
        view.requestLayout()
    }
}

fun isSPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

fun Context.toast(message: String, length: Int) {
    Toast.makeText(this, message, length).show()
}

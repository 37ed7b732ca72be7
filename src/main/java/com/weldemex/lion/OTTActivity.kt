/*
 * Base activity whose onCreate does shared setup for subclasses, which must call super.onCreate to
 * get it. It keeps the global Utils.isNetworkConnected flag updated from a connectivity watcher
 * and forces dark mode. It also attaches a no-internet dialog bound to this activity's lifecycle.
 */
package com.weldemex.lion

import android.app.UiModeManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.weldemex.lion.helper.ConnectivityWatcher
import com.weldemex.lion.helper.Utils
import com.weldemex.lion.helper.isSPlus

import org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal

open class OTTActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Observe internet connection
        val watcher = ConnectivityWatcher(this)
        // Writes to a static flag, so any subclass instance that is observing updates the value
        // every other screen reads.
        watcher.observe(this) { Utils.isNetworkConnected = it }

        // setApplicationNightMode exists only from API 31, so older devices fall back to
        // AppCompat's process-wide night mode.
        if (isSPlus()) {
            val uiManager = getSystemService(UiModeManager::class.java)
            uiManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        // The built dialog is not kept; passing lifecycle lets the library manage it with the
        // activity.
        NoInternetDialogSignal.Builder(
            this,
            lifecycle
        ).apply {
            dialogProperties.apply {
                noInternetConnectionTitle = getString(R.string.no_internet_title)
                noInternetConnectionMessage = getString(R.string.no_internet)
                showInternetOnButtons = true
                pleaseTurnOnText = getString(R.string.please_turn_on)
                wifiOnButtonText = getString(R.string.wifi)
                mobileDataOnButtonText = getString(R.string.mobile_data)
            }
        }.build()
    }
}

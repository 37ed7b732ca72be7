// Stand-in for the "no internet" dialog library, which is not served here: while the lifecycle is
// started it follows the default network and shows a dialog when there is none.
package org.imaginativeworld.oopsnointernet.dialogs.signal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class DialogPropertiesSignal {
    var noInternetConnectionTitle = ""
    var noInternetConnectionMessage = ""
    var showInternetOnButtons = false
    var pleaseTurnOnText = ""
    var wifiOnButtonText = ""
    var mobileDataOnButtonText = ""
}

class NoInternetDialogSignal private constructor(
    private val activity: Activity,
    private val lifecycle: Lifecycle,
    private val properties: DialogPropertiesSignal
) : DefaultLifecycleObserver {

    private val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val mainHandler = Handler(Looper.getMainLooper())
    private var dialog: AlertDialog? = null

    // Called on a connectivity thread, so the dialog work is posted to the main thread.
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            mainHandler.post { dismiss() }
        }

        override fun onLost(network: Network) {
            mainHandler.post { show() }
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        // The callback says nothing when there is no network at all, so that case is checked here.
        if (connectivityManager.activeNetwork == null) {
            show()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        dismiss()
    }

    private fun show() {
        // A callback posted just before onStop may run after it.
        if (dialog != null || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        val builder = AlertDialog.Builder(activity)
            .setTitle(properties.noInternetConnectionTitle)
            .setCancelable(false)
        if (properties.showInternetOnButtons) {
            builder.setMessage(properties.noInternetConnectionMessage + "\n\n" + properties.pleaseTurnOnText)
                .setPositiveButton(properties.wifiOnButtonText) { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
                .setNegativeButton(properties.mobileDataOnButtonText) { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                }
        } else {
            builder.setMessage(properties.noInternetConnectionMessage)
        }
        dialog = builder.show()
    }

    private fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    class Builder(private val activity: Activity, private val lifecycle: Lifecycle) {
        val dialogProperties = DialogPropertiesSignal()

        fun build() = NoInternetDialogSignal(activity, lifecycle, dialogProperties)
    }
}

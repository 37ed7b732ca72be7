/*
 * Drives the ConnectivityManager callbacks registered while the login screen is open and checks
 * that Utils.isNetworkConnected follows them: false after onLost, true again after onAvailable.
 */
package com.weldemex.lion.helper

import android.content.Intent
import android.net.ConnectivityManager
import com.weldemex.lion.app
import com.weldemex.lion.freshDevice
import com.weldemex.lion.ui.login.LoginActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectivityWatcherTest {
    private val device = freshDevice()

    @Test
    fun theNetworkFlagFollowsTheDefaultNetwork() {
        device.open<LoginActivity>(Intent(app, LoginActivity::class.java))
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        val callbacks = shadowOf(manager).networkCallbacks.toList()
        callbacks.forEach { it.onLost(network) }
        // Settling before each read lets any work the callbacks posted run first.
        device.settle(100)
        assertFalse(Utils.isNetworkConnected)
        callbacks.forEach { it.onAvailable(network) }
        device.settle(100)
        assertTrue(Utils.isNetworkConnected)
    }
}

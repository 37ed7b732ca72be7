/*
 * Fills in the login form, taps login and checks the outcome. A test may first store a host in the
 * host repository. A failing case must show a toast with a given message while the activity stays
 * open and no new activity starts. The cases are a blank password, an expired account, a host
 * where nothing listens, and an active account. The active account must open the main screen and
 * finish the login screen.
 */
package com.weldemex.lion.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.weldemex.lion.R
import com.weldemex.lion.app
import com.weldemex.lion.freshDevice
import com.weldemex.lion.io
import com.weldemex.lion.ui.main.MainActivity
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val device = freshDevice()

    private fun logIn(host: String?, username: String, password: String): LoginActivity {
        host?.let { io { app.hostRepository.insert(listOf(it)) } }
        val activity = device.open<LoginActivity>(Intent(app, LoginActivity::class.java))
        activity.findViewById<EditText>(R.id.username).setText(username)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<View>(R.id.login).performClick()
        return activity
    }

    private fun assertStaysWith(activity: LoginActivity, message: Int) {
        // Polls up to 200 times and settles 100 ms each time no toast has appeared yet, so the
        // background login has about 20 seconds to report.
        repeat(200) { if (ShadowToast.getTextOfLatestToast() == null) device.settle(100) }
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // No host is stored: only the blank check keeps the login from picking one.
    @Test
    fun aBlankFieldFails() = assertStaysWith(logIn(null, "alice", " "), R.string.login_failed)

    @Test
    fun anExpiredAccountIsToldSo() = assertStaysWith(logIn(device.panelUrl, "bob", "secret2"), R.string.expired)

    @Test
    fun anUnreachableHostFails() {
        // Binding port 0 gets a free port, and closing the socket at once leaves that port with no
        // listener, so the login reaches no server.
        val deadHost = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        assertStaysWith(logIn(deadHost, "alice", "secret1"), R.string.login_failed)
    }

    @Test
    fun anActiveAccountOpensHome() {
        val activity = logIn(device.panelUrl, "alice", "secret1")
        assertTrue(device.next<Activity>() is MainActivity)
        assertTrue(activity.isFinishing)
    }
}

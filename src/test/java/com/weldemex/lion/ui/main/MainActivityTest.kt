/*
 * Signs in, opens the main screen and checks the welcome line with the user name and the expiry
 * line. The expiry is the panel's epoch-second date, formatted as dd/MM/yyyy in the system zone.
 * Logging out through the toolbar menu must return to the login screen and leave the stored user
 * disabled.
 */
package com.weldemex.lion.ui.main

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.weldemex.lion.R
import com.weldemex.lion.app
import com.weldemex.lion.freshDevice
import com.weldemex.lion.io
import com.weldemex.lion.room.AppDatabase
import com.weldemex.lion.signIn
import com.weldemex.lion.ui.login.LoginActivity
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val device = freshDevice()

    private fun home(): MainActivity {
        device.signIn()
        val activity = device.open<MainActivity>(Intent(app, MainActivity::class.java))
        // The expiration text is filled in after background loading, so this polls up to 200
        // times, about 100 ms each, until it is non-empty.
        repeat(200) { if (activity.findViewById<TextView>(R.id.expiration).text.isEmpty()) device.settle(100) }
        return activity
    }

    @Test
    fun welcomesTheActiveUserWithTheExpiryDate() {
        val activity = home()
        // alice's exp_date on the panel is 4102444800
        val expiry = LocalDateTime.ofInstant(Instant.ofEpochSecond(4102444800), ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        assertEquals("${app.getString(R.string.welcome)} alice", activity.findViewById<TextView>(R.id.user).text.toString())
        assertEquals("${app.getString(R.string.expiration)} $expiry", activity.findViewById<TextView>(R.id.expiration).text.toString())
    }

    @Test
    fun logoutReturnsToLoginAndDisablesTheUser() {
        home().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.logout, 0)
        assertTrue(device.next<Activity>() is LoginActivity)
        device.settle()
        // The list must equal exactly one false: a second stored user, or a user still enabled,
        // fails the check.
        assertEquals(listOf(false), io { AppDatabase.getDatabase(app).userDao().getAll().map { it.enabled } })
    }
}

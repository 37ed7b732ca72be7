package com.weldemex.lion

import android.content.Intent
import com.weldemex.lion.room.AppDatabase
import com.weldemex.lion.ui.login.LoginActivity
import com.weldemex.lion.ui.main.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {
    private val device = freshDevice()

    private fun start() = device.open<StartupActivity>(Intent(app, StartupActivity::class.java))

    @Test
    fun storesTheRemoteHostsAndRoutesAStrangerToLogin() {
        start()
        assertTrue(device.next<android.app.Activity>() is LoginActivity)
        device.settle()
        assertEquals(listOf(device.panelUrl), io { AppDatabase.getDatabase(app).hostDao().getEnabledHosts().map { it.hostname } })
    }

    @Test
    fun aFailedFetchOrABadHostsValueStillRoutes() {
        // A fetch that fails, since the config file is gone, still leaves the startup screen.
        System.setProperty("remoteconfig.file", File(System.getProperty("remoteconfig.file")).apply { delete() }.path)
        start()
        assertTrue(device.next<android.app.Activity>() is LoginActivity)
        // An updated hosts value that is no JSON array is logged, not thrown at the app.
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            File(System.getProperty("remoteconfig.file")).writeText("{\"hosts\": \"\"}")
            start()
            assertTrue(device.next<android.app.Activity>() is LoginActivity)
            device.settle()
            assertNull(crash)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun routesAnActiveUserHome() {
        // A first launch, with no user yet, in the process that the second launch reuses.
        start()
        device.next<android.app.Activity>()
        device.signIn()
        start()
        assertTrue(device.next<android.app.Activity>() is MainActivity)
    }

    @Test
    fun routesAnExpiredUserToLogin() {
        device.signIn()
        val users = AppDatabase.getDatabase(app).userDao()
        io { users.update(users.getEnabled().apply { status = "Expired" }) }
        start()
        assertTrue(device.next<android.app.Activity>() is LoginActivity)
    }
}

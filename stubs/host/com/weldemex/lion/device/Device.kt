/*
 * Stand-in for the Android device that hosts the app. Robolectric plays the system; this does the
 * host's part and no more: it serves the panel stand-in on this machine, points the Remote Config
 * stand-in at it, opens each activity that the app starts (passing the intent through a Parcel, as
 * Android does), and saves what a screen shows as a PNG.
 */
package com.weldemex.lion.device

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Parcel
import com.sun.net.httpserver.HttpServer
import com.weldemex.lion.panel.PanelServer
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class Device {
    val panel: HttpServer = PanelServer.start("127.0.0.1", 0)
    val panelUrl = "http://127.0.0.1:${panel.address.port}"

    init {
        val config = File.createTempFile("remote-config", ".json")
        config.writeText("{\"hosts\": \"[\\\"$panelUrl\\\"]\"}")
        System.setProperty("remoteconfig.file", config.path)
    }

    /** Opens the activity that the intent names, as the system would. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, parceled(intent)).setup().get()
    }

    /** Runs the main thread until the app starts another activity, then opens it. */
    fun <T : Activity> next(seconds: Int = 20): T {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            application.nextStartedActivity?.let { return open(it) }
            Thread.sleep(50)
        }
        throw AssertionError("no activity was started")
    }

    /** Lets the main thread and the app's background work run for a while. */
    fun settle(millis: Long = 1000) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun stop() = panel.stop(0)

    companion object {
        fun parceled(intent: Intent): Intent {
            val parcel = Parcel.obtain()
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        }
    }
}

/*
 * The app's start on the device stand-in: launches the manifest's launcher activity and follows
 * the screens the app opens, printing each one's name; the last one is saved as target/screen.png.
 * Run by the README's start command (mvn test -Dtest=Start).
 */
package com.weldemex.lion.device

import android.app.Activity
import android.content.Intent
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val device = Device()
        val context = RuntimeEnvironment.getApplication()
        var screen: Activity = device.open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        println("Screen: ${screen.javaClass.simpleName}")
        while (true) {
            screen = try { device.next<Activity>(10) } catch (e: AssertionError) { break }
            println("Screen: ${screen.javaClass.simpleName}")
        }
        device.settle()
        File("target/screen.png").also { device.screenshot(screen, it) }
        println("Saved ${File("target/screen.png").absolutePath}")
        device.stop()
    }
}

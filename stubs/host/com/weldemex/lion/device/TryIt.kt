package com.weldemex.lion.device

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.weldemex.lion.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TryIt {
    @Test
    fun tryIt() {
        val device = Device()
        val context = RuntimeEnvironment.getApplication()
        device.open<Activity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        val login = device.next<Activity>()
        login.findViewById<EditText>(R.id.username).setText("alice")
        login.findViewById<EditText>(R.id.password).setText("secret1")
        login.findViewById<View>(R.id.login).performClick()
        val main = device.next<androidx.appcompat.app.AppCompatActivity>()
        println("Screen: ${main.javaClass.simpleName}")
        device.settle(2000)
        device.screenshot(main, File("target/home.png"))
        main.findViewById<View>(R.id.live).performClick()
        device.settle(3000)
        device.screenshot(main, File("target/cats.png"))
        val rv = main.findViewById<RecyclerView>(R.id.recycler_view)
        println("cats: ${rv.childCount}")
        rv.getChildAt(0).performClick()
        device.settle(3000)
        device.screenshot(main, File("target/tv.png"))
        val nav = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        println("dest: ${nav.navController.currentDestination?.label} ${nav.navController.currentDestination?.id == R.id.tv}")
        device.stop()
    }
}

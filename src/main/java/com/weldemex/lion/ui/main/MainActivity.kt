/*
 * Sets up the main screen in onCreate by inflating its view binding, hiding the system bars and
 * then registering a back-press handler. The back handler keeps a flag inside its own callback
 * object. A first press sets the flag, and a delayed main-thread task clears it, so closing the
 * screen needs two presses close together.
 */
package com.weldemex.lion.ui.main

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.weldemex.lion.OTTActivity
import com.weldemex.lion.databinding.ActivityMainBinding
import com.weldemex.lion.helper.toast

class MainActivity : OTTActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        hideSystemUI()

        onBack()
    }

    private fun hideSystemUI() {
        // Hides the status and navigation bars (sticky immersive mode).

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and later the window is laid out edge to edge and the bars are hidden
            // through the insets controller; a swipe shows them only for a short time.
            window.setDecorFitsSystemWindows(false)
            // The controller is nullable; when it is null the bars are left as they are.
            window.insetsController?.let { controller ->
                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                controller.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // Before API 30 the visibility flags do the same job: the LAYOUT flags let content
            // draw under the bars, HIDE_NAVIGATION and FULLSCREEN hide them, and IMMERSIVE_STICKY
            // hides them again after a swipe shows them.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    private fun onBack() {
        // Requires a second back press within two seconds to close the activity.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // The flag belongs to this callback object and is only changed on the main thread, by
            // presses and by the delayed reset.
            var doubleBackToExitPressedOnce = false

            override fun handleOnBackPressed() {
                if (doubleBackToExitPressedOnce) {
                    finish()
                    return
                }
                doubleBackToExitPressedOnce = true
                this@MainActivity.toast("Cliquer à nouveau sur RETOUR pour quitter", Toast.LENGTH_SHORT)
                // Example: a press at 0 ms sets the flag and schedules a reset at 2000 ms; a
                // second press at 1500 ms finishes the activity, while a press at 2500 ms only
                // shows the toast again and schedules a new reset.
                Handler(Looper.getMainLooper()).postDelayed(
                    { doubleBackToExitPressedOnce = false }, 2000
                )
            }
        })
    }
}

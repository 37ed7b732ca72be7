/*
 * Signs in, opens MainActivity on its home screen and lets UI tests act as a user: tapping views
 * or list rows, typing a search and reading row names, with device.settle() after each action so
 * navigation and loading finish before the next assertion. Every lookup goes through screen, the
 * nav host's primary fragment, so views come from the current destination.
 */
package com.weldemex.lion.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.weldemex.lion.R
import com.weldemex.lion.app
import com.weldemex.lion.device.Device
import com.weldemex.lion.signIn
import com.weldemex.lion.ui.main.MainActivity

/** The signed-in app on its home screen, walked as a user taps. */
class Screens(private val device: Device) {
    /**
     * The sign-in runs first, so the activity opens with a stored, enabled user.
     */
    val activity: MainActivity = device.signIn().let { device.open(Intent(app, MainActivity::class.java)) }

    init {
        device.settle()
    }

    val screen: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    fun tap(id: Int) = tap(view<View>(id))

    /**
     * getChildAt counts laid-out children, so position means a shown row, not an adapter position.
     */
    fun tapRow(position: Int) = tap(view<RecyclerView>(R.id.recycler_view).getChildAt(position))

    fun search(query: String) {
        (view<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).actionView as SearchView).setQuery(query, false)
        device.settle()
    }

    fun names(list: Int = R.id.recycler_view, text: Int = R.id.name) =
        view<RecyclerView>(list).children.map { it.findViewById<TextView>(text).text.toString() }.toList()

    private fun tap(view: View) {
        view.performClick()
        device.settle()
    }
}

/** The URI of the item the player plays now. */
val PlayerView.playing get() = player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

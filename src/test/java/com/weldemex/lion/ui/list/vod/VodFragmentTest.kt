/*
 * Opens the movies section through Screens, picks the first category and checks that the list
 * shows its two titles in order. Picking the first movie must then start the player on a URL built
 * from the panel URL, the user's credentials and stream id 2001. The second test backs out of the
 * list and checks that the loading dialog's window is no longer attached.
 */
package com.weldemex.lion.ui.list.vod

import androidx.media3.ui.PlayerView
import com.weldemex.lion.R
import com.weldemex.lion.freshDevice
import com.weldemex.lion.ui.Screens
import com.weldemex.lion.ui.player.PlayerActivity
import com.weldemex.lion.ui.playing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VodFragmentTest {
    private val device = freshDevice()

    @Test
    fun aVodCategoryListsItsMoviesAndAMovieOpensThePlayerOnItsStream() {
        val app = Screens(device)
        app.tap(R.id.movies)
        app.tapRow(0)
        assertTrue(app.screen is VodFragment)
        assertEquals(listOf("Le Voyage", "La Nuit Blanche"), app.names())
        app.tapRow(0)
        val player = device.next<PlayerActivity>().findViewById<PlayerView>(R.id.videoView)
        assertEquals("${device.panelUrl}/movie/alice/secret1/2001.mp4", player.playing)
    }

    @Test
    fun leavingTheListRemovesItsLoadingDialogWindow() {
        val app = Screens(device)
        app.tap(R.id.movies)
        app.tapRow(0)
        val loading = ShadowDialog.getLatestDialog()
        app.activity.onBackPressedDispatcher.onBackPressed()
        // settle runs queued main-thread work for about a second, so the back navigation is
        // processed before the window is checked.
        device.settle()
        assertFalse(loading.window!!.decorView.isAttachedToWindow)
    }
}

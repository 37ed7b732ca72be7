/*
 * Opens a live category and checks the channel screen: its list, the preview player's stream URL
 * and the EPG list, moving the preview to a tapped row, the previous button wrapping from the
 * first channel to the last, a refresh that previews the first channel again without starting an
 * activity, release of the preview player on leaving, and a reused row falling back to the TV logo
 * when rebound with an empty icon.
 */
package com.weldemex.lion.ui.list.tv

import android.widget.ImageButton
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldemex.lion.R
import com.weldemex.lion.adapter.viewholder.LiveTvViewHolder
import com.weldemex.lion.data.model.Live
import com.weldemex.lion.freshDevice
import com.weldemex.lion.ui.Screens
import com.weldemex.lion.ui.playing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TvFragmentTest {
    private val device = freshDevice()

    @Test
    fun aLiveCategoryListsItsChannelsAndPreviewsTheSelectedOneWithItsEpg() {
        val app = Screens(device)
        app.tap(R.id.live)
        app.tapRow(0)
        assertTrue(app.screen is TvFragment)
        assertEquals(listOf("Info 24", "Météo Direct"), app.names())
        val preview = app.view<PlayerView>(R.id.videoView)
        // Live URLs have the form panel, live, username, password, then stream ID with .m3u8, as
        // the live helper below builds them.
        assertEquals("${device.panelUrl}/live/alice/secret1/1001.m3u8", preview.playing)
        assertEquals(listOf("Journal du soir", "Débat"), app.names(R.id.epgRecycler, R.id.title))
        app.tapRow(1)
        assertEquals("${device.panelUrl}/live/alice/secret1/1002.m3u8", preview.playing)
        // The second channel has no EPG entries, so the list empties instead of keeping the first
        // channel's.
        assertEquals(emptyList<String>(), app.names(R.id.epgRecycler, R.id.title))
    }

    private fun category(row: Int) = Screens(device).apply {
        tap(R.id.live)
        tapRow(row)
    }

    private val Screens.preview get() = view<PlayerView>(R.id.videoView)

    private fun live(id: Int) = "${device.panelUrl}/live/alice/secret1/$id.m3u8"

    @Test
    fun previousOnTheFirstChannelWrapsToTheLastOneBelowTheShownRows() {
        val app = category(1)
        assertEquals(live(1003), app.preview.playing)
        app.preview.findViewById<ImageButton>(androidx.media3.ui.R.id.exo_prev).performClick()
        // Previous from the first channel lands on the category's last, stream 1006, even though
        // that row is not laid out.
        assertEquals(live(1006), app.preview.playing)
    }

    @Test
    fun aRefreshPreviewsTheFirstChannelAgainWithoutOpeningThePlayer() {
        val app = category(0)
        val swipe = app.view<SwipeRefreshLayout>(R.id.swipe_refresh_view)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        device.settle()
        // No started activity means the refresh only restarted the preview.
        assertNull(shadowOf(app.activity.application).nextStartedActivity)
        assertEquals(live(1001), app.preview.playing)
    }

    @Test
    fun leavingTheListReleasesThePreviewPlayer() {
        val app = category(0)
        val player = app.preview.player as ExoPlayer
        app.activity.onBackPressedDispatcher.onBackPressed()
        device.settle()
        assertTrue(player.isReleased)
    }

    @Test
    fun aRowReboundToAChannelWithoutIconShowsTheTvLogo() {
        val app = category(0)
        val row = app.view<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0) as LiveTvViewHolder
        // Binding a channel with an icon first, then one with an empty icon, checks that the
        // second bind still leaves a drawable, the TV logo, in the reused row.
        row.bind(Live(9, "Logo", 9, "${device.panelUrl}/logo.png"))
        row.bind(Live(8, "No logo", 8, ""))
        device.settle()
        assertNotNull(row.binding.logo.drawable)
    }
}

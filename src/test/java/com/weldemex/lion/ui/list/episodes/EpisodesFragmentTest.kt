/*
 * Walks from the series tile through a category and a series to its seasons, then into one
 * season's episodes and the player. One test checks names and toolbar titles at each step and that
 * the player starts at the tapped episode in a playlist of that season; the other checks that
 * going back from the episodes refocuses the season row that was opened.
 */
package com.weldemex.lion.ui.list.episodes

import androidx.appcompat.widget.Toolbar
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.weldemex.lion.R
import com.weldemex.lion.freshDevice
import com.weldemex.lion.ui.Screens
import com.weldemex.lion.ui.list.seasons.SeasonFragment
import com.weldemex.lion.ui.player.PlayerActivity
import com.weldemex.lion.ui.playing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EpisodesFragmentTest {
    private val device = freshDevice()

    @Test
    fun aSeasonListsItsEpisodesAndAnEpisodeOpensThePlayerOnThatSeasonAtIt() {
        val app = Screens(device)
        app.tap(R.id.series)
        // The first row tap opens the first series category, the second its first series, which
        // has two seasons.
        app.tapRow(0)
        app.tapRow(0)
        assertTrue(app.screen is SeasonFragment)
        assertEquals(listOf("Season 1", "Season 2"), app.names())
        assertEquals("FR - Les Voisins", app.view<Toolbar>(R.id.toolbar).title?.toString())
        app.tapRow(1)
        assertTrue(app.screen is EpisodesFragment)
        assertEquals(listOf("Les Voisins - S02E01", "Les Voisins - S02E02"), app.names())
        assertEquals("FR - Les Voisins - Season 2", app.view<Toolbar>(R.id.toolbar).title?.toString())
        app.tapRow(1)
        val view = device.next<PlayerActivity>().findViewById<PlayerView>(R.id.videoView)
        assertEquals("${device.panelUrl}/series/alice/secret1/5004.mkv", view.playing)
        // Index 1 of 2 items: the playlist holds the season's two episodes and starts at the
        // second, the tapped row.
        assertEquals(listOf(1, 2), view.player!!.run { listOf(currentMediaItemIndex, mediaItemCount) })
    }

    @Test
    fun backFromASeasonsEpisodesFocusesThatSeasonAgain() {
        val app = Screens(device)
        app.tap(R.id.series)
        app.tapRow(0)
        app.tapRow(0)
        app.tapRow(1)
        app.activity.onBackPressedDispatcher.onBackPressed()
        device.settle()
        assertTrue(app.screen is SeasonFragment)
        val seasons = app.view<RecyclerView>(R.id.recycler_view)
        // Position 1 is the second season row, the one opened before going back.
        assertEquals(1, seasons.getChildAdapterPosition(seasons.focusedChild))
    }
}

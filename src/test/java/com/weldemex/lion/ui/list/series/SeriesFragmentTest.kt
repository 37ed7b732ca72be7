/*
 * Opens the first series category and checks how the series screen handles a tapped series: one
 * season skips the season list and opens its episodes, seasons that disagree with the episode
 * groups are rebuilt from the groups, a failed details request leaves the list with its loading
 * dialog hidden, and backing out while details still load returns to the categories without an
 * uncaught exception.
 */
package com.weldemex.lion.ui.list.series

import androidx.recyclerview.widget.RecyclerView
import com.weldemex.lion.R
import com.weldemex.lion.freshDevice
import com.weldemex.lion.ui.Screens
import com.weldemex.lion.ui.list.episodes.EpisodesFragment
import com.weldemex.lion.ui.list.episodes.EpisodesFragmentArgs
import com.weldemex.lion.ui.list.categories.CategoriesFragment
import com.weldemex.lion.ui.list.seasons.SeasonFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SeriesFragmentTest {
    private val device = freshDevice()

    private fun series() = Screens(device).apply {
        tap(R.id.series)
        tapRow(0)
    }

    @Test
    fun aSeriesCategoryListsItsSeriesAndASingleSeasonOpensItsEpisodes() {
        val app = series()
        assertTrue(app.screen is SeriesFragment)
        assertEquals(listOf("Les Voisins", "Le Phare", "Hôtel Central"), app.names())
        app.tapRow(1)
        assertTrue(app.screen is EpisodesFragment)
        // Even with the season list skipped, the episodes screen still receives a season name as a
        // navigation argument.
        assertEquals("FR - Le Phare - Season 1", EpisodesFragmentArgs.fromBundle(app.screen.requireArguments()).seasonName)
        assertEquals(listOf("Le Phare - S01E01", "Le Phare - S01E02", "Le Phare - S01E03"), app.names())
    }

    @Test
    fun seasonsThatDisagreeWithTheEpisodeGroupsAreRebuiltFromThem() {
        val app = series()
        app.tapRow(2)
        assertTrue(app.screen is SeasonFragment)
        // S 1 and S 2 are the names given to seasons rebuilt from the episode groups, not the
        // series' own season names.
        assertEquals(listOf("S 1", "S 2"), app.names())
    }

    @Test
    fun aFailedDetailsRequestHidesTheLoadingDialog() {
        val app = series()
        // With the panel stopped the details request fails and the series list must stay on
        // screen.
        device.stop()
        app.tapRow(0)
        assertTrue(app.screen is SeriesFragment)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun leavingWhileTheDetailsLoadDoesNotCrash() {
        val app = series()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        // A main-thread crash during settle goes to this list instead of ending the run, so the
        // test can assert it stayed empty.
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Clicking without settling keeps the details request in flight when back is pressed.
            app.view<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
            app.activity.onBackPressedDispatcher.onBackPressed()
            device.settle()
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        assertTrue(app.screen is CategoriesFragment)
        assertEquals(emptyList<Throwable>(), crashes)
    }
}

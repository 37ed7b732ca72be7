package com.weldemex.lion.ui.list.series

import com.weldemex.lion.R
import com.weldemex.lion.freshDevice
import com.weldemex.lion.ui.Screens
import com.weldemex.lion.ui.list.episodes.EpisodesFragment
import com.weldemex.lion.ui.list.episodes.EpisodesFragmentArgs
import com.weldemex.lion.ui.list.seasons.SeasonFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        assertEquals("FR - Le Phare - Season 1", EpisodesFragmentArgs.fromBundle(app.screen.requireArguments()).seasonName)
        assertEquals(listOf("Le Phare - S01E01", "Le Phare - S01E02", "Le Phare - S01E03"), app.names())
    }

    @Test
    fun seasonsThatDisagreeWithTheEpisodeGroupsAreRebuiltFromThem() {
        val app = series()
        app.tapRow(2)
        assertTrue(app.screen is SeasonFragment)
        assertEquals(listOf("S 1", "S 2"), app.names())
    }
}

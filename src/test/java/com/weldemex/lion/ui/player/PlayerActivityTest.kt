/*
 * Checks the URL and title that the VOD player shows for a movie and for episodes. The extras are
 * built through the movie and episode list directions, as those screens would build them. Each
 * test signs in and loads the active user first. shown reads the current media item's URI and the
 * title beside the back button. The last test skips ahead one episode with the player's next
 * control and recreates the activity. It expects the skipped-to episode, not the starting one, to
 * be showing.
 */
package com.weldemex.lion.ui.player

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.weldemex.lion.R
import com.weldemex.lion.app
import com.weldemex.lion.data.Result
import com.weldemex.lion.data.model.SerieInfos
import com.weldemex.lion.data.model.VOD
import com.weldemex.lion.device.Device
import com.weldemex.lion.freshDevice
import com.weldemex.lion.io
import com.weldemex.lion.signIn
import com.weldemex.lion.ui.list.episodes.EpisodesFragmentDirections
import com.weldemex.lion.ui.list.vod.VodFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private val device = freshDevice()

    @Before
    fun signIn() {
        device.signIn()
        io { app.mainRepository.getActiveUser() }
    }

    /** The URL and the title the player shows for its current item. */
    private fun play(args: Bundle): Pair<String, String> = shown(device.open(Intent(app, PlayerActivity::class.java).putExtras(args)))

    private fun shown(activity: PlayerActivity): Pair<String, String> {
        val item = activity.findViewById<PlayerView>(R.id.videoView).player!!.currentMediaItem!!
        return item.localConfiguration!!.uri.toString() to activity.findViewById<TextView>(R.id.btn_back_name).text.toString()
    }

    @Test
    fun playsAMovie() {
        val movie = io { app.mainRepository.getMoviesByCategoryId("10") as Result.Success<List<VOD>> }.data[0]
        assertEquals(
            "${device.panelUrl}/movie/alice/secret1/2001.mp4" to "Le Voyage",
            play(VodFragmentDirections.actionVodToPlayer(null, 0, movie).arguments)
        )
    }

    @Test
    fun playsTheChosenEpisode() {
        // Episodes are keyed by season number as a string. Index 1 of season "2" is expected to be
        // S02E02 with id 5004.
        val episodes = io { app.mainRepository.getSerieInfos("101") as Result.Success<SerieInfos> }.data.episodes["2"]!!
        assertEquals(
            "${device.panelUrl}/series/alice/secret1/5004.mkv" to "Les Voisins - S02E02",
            play(EpisodesFragmentDirections.actionEpisodesToPlayer(episodes.toTypedArray(), 1, null).arguments)
        )
    }

    @Test
    fun keepsTheEpisodeSkippedToWhenRecreated() {
        val episodes = io { app.mainRepository.getSerieInfos("101") as Result.Success<SerieInfos> }.data.episodes["1"]!!
        val args = EpisodesFragmentDirections.actionEpisodesToPlayer(episodes.toTypedArray(), 0, null).arguments
        // The activity is built here rather than through device.open so the controller stays at
        // hand for recreate. The intent still goes through a Parcel, as open would send it.
        val screen = Robolectric.buildActivity(
            PlayerActivity::class.java, Device.parceled(Intent(app, PlayerActivity::class.java).putExtras(args))
        ).setup()
        screen.get().findViewById<View>(androidx.media3.ui.R.id.exo_next).performClick()
        screen.recreate()
        // Start index 0 is S01E01, and one press of next moves to index 1, S01E02 with id 5002.
        // That item must still be current after recreation.
        assertEquals(
            "${device.panelUrl}/series/alice/secret1/5002.mp4" to "Les Voisins - S01E02",
            shown(screen.get())
        )
    }
}

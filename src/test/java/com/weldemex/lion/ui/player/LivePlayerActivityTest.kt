/*
 * Opens the live player the way the TV list would: the channels of category 1 are fetched through
 * the repository and passed through the navigation directions with start index 0. One test checks
 * the player's queue, which holds one HLS URL per channel, built from the panel URL, the
 * credentials and stream ids 1001 and 1002. The other checks that previous and next wrap around.
 */
package com.weldemex.lion.ui.player

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.weldemex.lion.R
import com.weldemex.lion.app
import com.weldemex.lion.data.Result
import com.weldemex.lion.data.model.Live
import com.weldemex.lion.freshDevice
import com.weldemex.lion.io
import com.weldemex.lion.signIn
import com.weldemex.lion.ui.list.tv.TvFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LivePlayerActivityTest {
    private val device = freshDevice()

    private fun openOnFirstNewsChannel(): LivePlayerActivity {
        device.signIn()
        val channels = io {
            app.mainRepository.getActiveUser()
            // The cast makes the test fail at once if the fetch returns anything other than
            // Success.
            app.mainRepository.getTvListByCategoryId("1") as Result.Success<List<Live>>
        }.data
        // Taking the arguments from the generated directions keeps the extras in the same shape
        // the TV list sends: the channel array and the start position.
        val args = TvFragmentDirections.actionTvToPlayer(channels.toTypedArray(), 0).arguments
        return device.open(Intent(app, LivePlayerActivity::class.java).putExtras(args))
    }

    private val LivePlayerActivity.player: Player get() = findViewById<PlayerView>(R.id.videoView).player!!

    @Test
    fun queuesTheCategorysChannelsFromThePanel() {
        val player = openOnFirstNewsChannel().player
        assertEquals(
            listOf(1001, 1002).map { "${device.panelUrl}/live/alice/secret1/$it.m3u8" },
            (0 until player.mediaItemCount).map { player.getMediaItemAt(it).localConfiguration!!.uri.toString() }
        )
    }

    @Test
    fun previousAndNextWrapAtBothEnds() {
        val activity = openOnFirstNewsChannel()
        val title = activity.findViewById<TextView>(R.id.btn_back_name)
        assertEquals("Info 24", title.text.toString())
        // With two channels, previous from index 0 wraps to the last index, 1; next from 1 wraps
        // back to 0. The title follows the current channel each time.
        activity.findViewById<View>(R.id.btn_prev).performClick()
        assertEquals(1, activity.player.currentMediaItemIndex)
        assertEquals("Météo Direct", title.text.toString())
        activity.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(0, activity.player.currentMediaItemIndex)
        assertEquals("Info 24", title.text.toString())
    }
}

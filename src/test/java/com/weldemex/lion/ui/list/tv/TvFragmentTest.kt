package com.weldemex.lion.ui.list.tv

import androidx.media3.ui.PlayerView
import com.weldemex.lion.R
import com.weldemex.lion.freshDevice
import com.weldemex.lion.ui.Screens
import com.weldemex.lion.ui.playing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        assertEquals("${device.panelUrl}/live/alice/secret1/1001.m3u8", preview.playing)
        assertEquals(listOf("Journal du soir", "Débat"), app.names(R.id.epgRecycler, R.id.title))
        app.tapRow(1)
        assertEquals("${device.panelUrl}/live/alice/secret1/1002.m3u8", preview.playing)
        assertEquals(emptyList<String>(), app.names(R.id.epgRecycler, R.id.title))
    }
}

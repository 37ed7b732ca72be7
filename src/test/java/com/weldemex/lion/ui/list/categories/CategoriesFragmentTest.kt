/*
 * Taps the live tile on the home screen, checks that the categories list shows the live categories
 * and that the toolbar search narrows them by the typed text, regardless of case.
 */
package com.weldemex.lion.ui.list.categories

import com.weldemex.lion.R
import com.weldemex.lion.freshDevice
import com.weldemex.lion.ui.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoriesFragmentTest {
    private val device = freshDevice()

    @Test
    fun liveTileListsTheCategoriesAndTheSearchNarrowsThem() {
        val app = Screens(device)
        app.tap(R.id.live)
        assertTrue(app.screen is CategoriesFragment)
        assertEquals(listOf("News", "Sport"), app.names())
        app.search("spo")
        assertEquals(listOf("Sport"), app.names())
    }
}

/*
 * Runs the main repository against the test panel after a sign-in and a first getActiveUser call,
 * both made in the field initialiser so each test starts with a session. One test checks how
 * category names are trimmed; the other checks that list calls report a stopped panel or a
 * logged-out session as Result.Error instead of throwing.
 */
package com.weldemex.lion.data

import com.weldemex.lion.app
import com.weldemex.lion.enum_.ActionEnum
import com.weldemex.lion.exception.AccountExpiredException
import com.weldemex.lion.freshDevice
import com.weldemex.lion.io
import com.weldemex.lion.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainRepositoryTest {
    private val device = freshDevice()
    private val repository = app.mainRepository.also { device.signIn(); io { it.getActiveUser() } }

    @Test
    fun categoryNamesAreCutAtTheirFirstDashOnly() {
        val categories = io { repository.searchCategories(ActionEnum.VOD_CATEGORIES, false) } as Result.Success
        assertEquals(listOf("Films", "Sci-Fi"), categories.data.map { it.name })
    }

    @Test
    fun listsComeBackAsErrorsWithoutThePanelOrTheSession() {
        device.stop()
        val offline = io { repository.getMoviesByCategoryId("10") } as Result.Error
        // The unreachable panel surfaces as an error carrying this exact message.
        assertEquals("Could not connect to host!", offline.exception.message)
        io { repository.logout() }
        // After logout the same kind of call is refused as an expired account, not as a network
        // failure.
        val signedOut = io { repository.searchCategories(ActionEnum.LIVE_CATEGORIES, false) } as Result.Error
        assertTrue(signedOut.exception is AccountExpiredException)
    }
}

/*
 * Checks the Cast options that the manifest's options provider gives the shared CastContext: the
 * receiver application ID, the three notification actions in order, which of them the compact
 * notification shows, and the activity a notification tap opens.
 */
package com.weldemex.lion.cast

import com.google.android.gms.cast.framework.CastContext
import com.weldemex.lion.app
import com.weldemex.lion.ui.main.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CastOptionsProviderTest {
    @Test
    fun theManifestsProviderConfiguresTheCastContext() {
        // Passing Runnable::run as the executor runs the setup on the calling thread, so result is
        // read without waiting on the task.
        val options = CastContext.getSharedInstance(app, Runnable::run).result.castOptions
        val notification = options.castMediaOptions!!.notificationOptions!!
        assertEquals("CC1AD845", options.receiverApplicationId)
        assertEquals(
            listOf("SKIP_NEXT", "TOGGLE_PLAYBACK", "STOP_CASTING").map { "com.google.android.gms.cast.framework.action.$it" },
            notification.actions
        )
        // Indices 1 and 2 pick TOGGLE_PLAYBACK and STOP_CASTING from the action list above.
        assertArrayEquals(intArrayOf(1, 2), notification.compatActionIndices)
        assertEquals(MainActivity::class.java.name, notification.targetActivityClassName)
    }
}

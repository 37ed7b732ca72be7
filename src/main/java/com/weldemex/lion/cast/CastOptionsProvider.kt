/*
 * Supplies the Cast framework's setup: which receiver application to connect to and a media
 * notification with three buttons that opens MainActivity when tapped. The notification options
 * are built first, then wrapped in media options, which are then wrapped in the returned
 * CastOptions. No session providers are added beyond the Cast session itself.
 */
package com.weldemex.lion.cast

import android.content.Context
import com.weldemex.lion.ui.main.MainActivity
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * Provides the Cast framework options.
 */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val buttonActions = listOf(
            "com.google.android.gms.cast.framework.action.SKIP_NEXT",
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.STOP_CASTING"
        )

        // These indices point into buttonActions, so 1 and 2 pick the play/pause and stop-casting
        // buttons for the compact notification layout.
        val compatButtonActionsIndices = intArrayOf(1, 2)

        val notificationOptions = NotificationOptions.Builder()
            .setActions(buttonActions, compatButtonActionsIndices)
            .setTargetActivityClassName(MainActivity::class.java.name)
            .build()
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(DEFAULT_APPLICATION_ID)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(appContext: Context): List<SessionProvider>? {
        // Returning null adds no session providers other than Cast's own.
        return null
    }

    companion object {
        /**
         * This is the receiver application id that getCastOptions passes to the builder.
         */
        private const val DEFAULT_APPLICATION_ID = "CC1AD845"
    }

}

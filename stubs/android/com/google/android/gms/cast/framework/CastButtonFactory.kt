// Stand-in for the Cast framework's CastButtonFactory, which is not served here: with no Cast
// device the button gets an empty route selector.
package com.google.android.gms.cast.framework

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector

object CastButtonFactory {
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, mediaRouteButton: MediaRouteButton) {
        mediaRouteButton.routeSelector = MediaRouteSelector.EMPTY
    }
}

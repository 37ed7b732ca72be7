// Stand-in for media3's CastPlayer, which is not served here: there is no Cast device, so no
// session is ever available and the player stays idle with an empty playlist and no commands.
package androidx.media3.cast

import android.os.Looper
import androidx.media3.common.SimpleBasePlayer
import com.google.android.gms.cast.framework.CastContext

interface SessionAvailabilityListener {
    fun onCastSessionAvailable()

    fun onCastSessionUnavailable()
}

class CastPlayer(castContext: CastContext) : SimpleBasePlayer(Looper.getMainLooper()) {

    val isCastSessionAvailable = false

    /** No session ever becomes available, so the listener is never called. */
    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {}

    override fun getState(): State = State.Builder().build()
}

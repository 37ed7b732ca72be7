// Stand-in for the Cast framework's options classes, which are not served here: they only carry
// what the app's OptionsProvider sets.
package com.google.android.gms.cast.framework

import android.content.Context
import com.google.android.gms.cast.framework.media.CastMediaOptions

/**
 * Options carry only a receiver application id and media options here, unlike the Cast framework,
 * whose builder offers many more settings.
 */
interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions

    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}

abstract class SessionProvider

class CastOptions private constructor(
    val receiverApplicationId: String?,
    val castMediaOptions: CastMediaOptions?
) {
    class Builder {
        private var receiverApplicationId: String? = null
        private var castMediaOptions: CastMediaOptions? = null

        fun setReceiverApplicationId(receiverApplicationId: String) =
            apply { this.receiverApplicationId = receiverApplicationId }

        fun setCastMediaOptions(castMediaOptions: CastMediaOptions) =
            apply { this.castMediaOptions = castMediaOptions }

        fun build() = CastOptions(receiverApplicationId, castMediaOptions)
    }
}

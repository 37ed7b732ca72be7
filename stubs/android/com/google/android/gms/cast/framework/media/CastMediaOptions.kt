// Stand-in for the Cast framework's media options, which are not served here: they only carry
// what the app's OptionsProvider sets.
package com.google.android.gms.cast.framework.media

class CastMediaOptions private constructor(val notificationOptions: NotificationOptions?) {
    class Builder {
        private var notificationOptions: NotificationOptions? = null

        fun setNotificationOptions(notificationOptions: NotificationOptions) =
            apply { this.notificationOptions = notificationOptions }

        fun build() = CastMediaOptions(notificationOptions)
    }
}

class NotificationOptions private constructor(
    val actions: List<String>,
    val compatActionIndices: IntArray,
    val targetActivityClassName: String?
) {
    class Builder {
        private var actions: List<String> = emptyList()
        private var compatActionIndices = IntArray(0)
        private var targetActivityClassName: String? = null

        /**
         * Accepts any lists unchecked, unlike the Cast framework, which throws
         * IllegalArgumentException for over five actions or over three, or out-of-range, compact
         * indices.
         */
        fun setActions(actions: List<String>, compatActionIndices: IntArray) = apply {
            this.actions = actions
            this.compatActionIndices = compatActionIndices
        }

        fun setTargetActivityClassName(targetActivityClassName: String) =
            apply { this.targetActivityClassName = targetActivityClassName }

        fun build() = NotificationOptions(actions, compatActionIndices, targetActivityClassName)
    }
}

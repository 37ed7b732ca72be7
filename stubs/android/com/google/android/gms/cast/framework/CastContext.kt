// Stand-in for the Cast framework's CastContext, which is not served here: there is no Cast
// device, so the state stays NO_DEVICES_AVAILABLE and listeners are never called.
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class CastContext private constructor(val castOptions: CastOptions) {

    fun addCastStateListener(listener: CastStateListener) {}

    fun removeCastStateListener(listener: CastStateListener) {}

    companion object {
        private const val OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"

        private var sharedInstance: CastContext? = null

        /**
         * Returns an already completed task. The first call builds the context from the options
         * of the OptionsProvider named in the application's manifest meta-data; the task fails
         * when that meta-data is missing.
         */
        @JvmStatic
        @Synchronized
        fun getSharedInstance(context: Context, executor: Executor): Task<CastContext> {
            sharedInstance?.let { return Tasks.forResult(it) }
            return try {
                val appContext = context.applicationContext
                val metaData = appContext.packageManager
                    .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA).metaData
                val className = metaData?.getString(OPTIONS_PROVIDER_KEY)
                    ?: throw IllegalStateException("Missing meta-data $OPTIONS_PROVIDER_KEY")
                val provider = Class.forName(className).getDeclaredConstructor().newInstance() as OptionsProvider
                val castContext = CastContext(provider.getCastOptions(appContext))
                sharedInstance = castContext
                Tasks.forResult(castContext)
            } catch (e: Exception) {
                Tasks.forException(e)
            }
        }
    }
}

object CastState {
    const val NO_DEVICES_AVAILABLE = 1
    const val NOT_CONNECTED = 2
    const val CONNECTING = 3
    const val CONNECTED = 4
}

fun interface CastStateListener {
    fun onCastStateChanged(state: Int)
}

// Stand-in for Firebase Remote Config, which is not served here: the values come from the JSON
// file of string keys and values named by the system property "remoteconfig.file", a setting that
// points at this machine.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executors

/** The process-wide instance. */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 0

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class FirebaseRemoteConfig private constructor() {

    private val executor = Executors.newSingleThreadExecutor()

    @Volatile
    private var active: Map<String, String> = emptyMap()

    /** Every fetch reads the file again, so the settings change nothing here. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /**
     * Reads the file off the main thread. True when its values differ from the active ones, which
     * it then activates; false when they are the same. Fails when the property is missing or the
     * file cannot be read or parsed.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        executor.execute {
            try {
                val path = System.getProperty("remoteconfig.file")
                    ?: throw IllegalStateException("System property remoteconfig.file is not set")
                val json = JSONObject(File(path).readText())
                val fetched = json.keys().asSequence().associateWith { json.getString(it) }
                val changed = fetched != active
                active = fetched
                source.setResult(changed)
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    /** The active value, or "" when absent. */
    fun getString(key: String): String = active[key] ?: ""

    internal companion object {
        val instance = FirebaseRemoteConfig()
    }
}

/*
 * Startup screen that picks where the user lands. onCreate tracks connectivity into the shared
 * Utils.isNetworkConnected flag and, when online, fetches Firebase Remote Config. If the config
 * changed, the "hosts" JSON list is parsed and stored through the application's host repository on
 * a background coroutine. Once the fetch completes, testIfConnected reads the enabled user and
 * opens LoginActivity or MainActivity, then finishes this activity.
 */
package com.weldemex.lion

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.weldemex.lion.helper.ConnectivityWatcher
import com.weldemex.lion.helper.Utils
import com.weldemex.lion.ui.login.LoginActivity
import com.weldemex.lion.ui.main.MainActivity
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartupActivity : AppCompatActivity() {

    private var TAG: String = "MAIN_ACTIVITY"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val connectivityWatcher = ConnectivityWatcher(this)
        connectivityWatcher.observe(this) {
            Utils.isNetworkConnected = it!!
        }

        // If the flag is false at this point, neither the fetch nor the navigation runs and this
        // screen stays shown.
        if(Utils.isNetworkConnected) {
            this.getRemoteData()
        }
    }

    private fun getRemoteData() {
        // Get Remote Config instance.
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A one-second interval makes nearly every launch fetch from the server instead of
            // reusing cached values.
            minimumFetchIntervalInSeconds = 1
        }

        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    try {
                        val updated = task.result
                        // The result is true only when newly fetched values were activated, so an
                        // unchanged config skips the host update but still navigates.
                        if (updated) {
                            // This coroutine runs alongside testIfConnected below, so navigation
                            // does not wait for the insert; parse or insert errors reach this
                            // handler rather than the surrounding catch.
                            CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e -> Log.e(TAG, "Erreur de màj des hosts", e) }) {
                                withContext(Dispatchers.IO) {
                                    val mapper = ObjectMapper()
                                    val hosts = remoteConfig.getString("hosts")
                                    // The "hosts" value must be a JSON array of strings, e.g.
                                    // ["a","b"] gives a two-element list.
                                    val newEntries: List<String> = mapper.readValue(
                                        hosts,
                                        object : TypeReference<List<String>>() {}
                                    )

                                    val repo = (application as CoreApplication).hostRepository
                                    repo.insert(newEntries)
                                }

                                // The toast is switched to the main thread because it is a UI
                                // call.
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(
                                        applicationContext,
                                        "Configuration mis à jour",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                        testIfConnected()
                    } catch (e: Exception) {
                        Log.e(TAG, "Erreur de màj des hosts", e)
                    }
                } else {
                    // A failed fetch keeps the stored hosts.
                    testIfConnected()
                }
            }
    }

    private fun testIfConnected() {
        if (Utils.isNetworkConnected) {
            CoroutineScope(Dispatchers.IO).launch {
                val userRepository = (application as CoreApplication).userRepository
                val user = userRepository.getEnabled()
                // Login is required for a missing user, a blank username, status "Expired" or an
                // expiration before now; the expiration is only read when the earlier checks pass.
                if (user == null || user.username.isBlank() || user.status == "Expired" || user.expiration!!.isBefore(
                        LocalDateTime.now()
                    )
                ) {
                    startActivity(Intent(applicationContext, LoginActivity::class.java))
                    finish()
                } else {
                    startActivity(Intent(applicationContext, MainActivity::class.java))
                    finish()
                }
            }
        }
    }

}

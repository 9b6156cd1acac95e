/*
 * Turns preference changes into a stream of modes. While the flow is collected, a listener on the
 * shared preferences rebuilds a Mode from the kiosk settings after any change and sends it.
 * Nothing is emitted until some preference changes, and closing the flow unregisters the listener.
 */
package com.renlalio.extrasigner.workflow.settings

import android.content.SharedPreferences
import com.renlalio.extrasigner.data.Prefs
import com.renlalio.extrasigner.data.models.Config.Mode
import com.squareup.workflow1.Worker
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class MonitorModeWorker @Inject constructor(
  private val prefs: Prefs
) : Worker<Mode> {

  private lateinit var listener: SharedPreferences.OnSharedPreferenceChangeListener

  override fun run(): Flow<Mode> = callbackFlow {
    listener =
      SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        val mode =
          if (prefs.kioskMode) {
            Mode.Kiosk(
                prefs.kioskRefreshInterval * 1000L,
                prefs.displayLocationOrders
            )
          } else {
            Mode.WillCall
          }
        launch { send(mode) }
      }

    prefs.preferences.registerOnSharedPreferenceChangeListener(listener)

    awaitClose {
      prefs.preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
  }
}

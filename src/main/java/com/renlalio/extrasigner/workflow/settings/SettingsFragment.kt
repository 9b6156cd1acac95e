/*
 * Builds the settings screen from the settings XML and wires preferences to their effects. The
 * dark-mode choice sets the app's night mode, saves it and recreates the activity, asking first
 * for location permission in Auto mode. The kiosk switch shows or hides the two kiosk-only
 * entries, and summaries show the interval and the app version.
 */
package com.renlalio.extrasigner.workflow.settings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.renlalio.extrasigner.BuildConfig
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.injector
import com.markodevcic.peko.Peko
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsFragment : PreferenceFragmentCompat() {
  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    addPreferencesFromResource(R.xml.settings)

    val appCompatActivity = requireActivity()
    val prefs = appCompatActivity.injector.prefs

    findPreference<Preference>("darkMode")!!.run {
      summary = prefs.darkMode
      setOnPreferenceChangeListener { _, newValue ->
        newValue as String
        summary = newValue
        // Only "Off", "On" and "Auto" are accepted; any other value throws before the preference
        // is saved.
        AppCompatDelegate.setDefaultNightMode(when (newValue) {
          "Off" -> AppCompatDelegate.MODE_NIGHT_NO
          "On" -> AppCompatDelegate.MODE_NIGHT_YES
          "Auto" -> AppCompatDelegate.MODE_NIGHT_AUTO_TIME
          else -> throw IllegalArgumentException()
        })
        prefs.darkMode = newValue

        // Automatic night mode needs the location to work out the time of day
        if (newValue == "Auto" && ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
          ) != PackageManager.PERMISSION_GRANTED
        ) {
          AlertDialog.Builder(requireContext())
            .setMessage(requireView().context.getString(R.string.location_permission_rationale))
            .setPositiveButton(requireView().context.getString(R.string.ok)) { dialog, _ ->
              GlobalScope.launch(Dispatchers.Main) {
                val activity = requireActivity()
                Peko.requestPermissionsAsync(
                  activity,
                  Manifest.permission.ACCESS_FINE_LOCATION
                )

                // reload
                getActivity()?.recreate()
              }

              // The dialog closes at once, while the permission request goes on in the coroutine.
              dialog.dismiss()
            }
            .show()
        } else {
          // reload
          requireActivity().recreate()
        }
        // Returning true lets the preference store the new value.
        true
      }
    }
    // Demo builds hide the kiosk switch, but the kiosk-only entries still follow the stored flag.
    if (BuildConfig.FLAVOR == "demo") {
      findPreference<Preference>("kioskMode")!!.isVisible = false
    }

    findPreference<Preference>("displayLocationOrders")!!.run {
      // The two kiosk-only entries start visible only when kiosk mode is already on, and the kiosk
      // switch listener below updates them when it flips.
      isVisible = prefs.kioskMode
    }

    findPreference<Preference>("kioskRefreshInterval")!!.run {
      isVisible = prefs.kioskMode
      summary = prefs.kioskRefreshInterval.toString() + " seconds"
      setOnPreferenceChangeListener { _, new ->
          // Text that is not a whole number is refused, so the stored int stays.
          if ((new as String).toIntOrNull() == null) return@setOnPreferenceChangeListener false
          // For example, "45" is accepted and the summary reads "45 seconds", while "4.5" is
          // refused and the summary stays.
          summary = "$new seconds"
          true
      }
    }

    findPreference<Preference>("kioskMode")!!.run {
      setOnPreferenceChangeListener { _, new ->
        val newBoolean = new as Boolean

        findPreference<Preference>("displayLocationOrders")!!.run {
          isVisible = newBoolean
        }

        findPreference<Preference>("kioskRefreshInterval")!!.run {
          isVisible = newBoolean
        }

        true
      }
    }

    findPreference<Preference>("appVersion")!!.run {
      summary = BuildConfig.VERSION_NAME
    }
  }
}

/*
 * Bridges one named scanner module into the app. start hands the scan callback to the activity,
 * wakes the module and subscribes to rebroadcast keys, and stop undoes all three. Calls are meant
 * in pairs, start before stop.
 */
package com.renlalio.extrasigner.workflow.scanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ee.zenbeno.scanner.ScannerModule
import javax.inject.Inject

/**
 * Runs one device scanner module with the held activity as its delegate. The module gets the key
 * presses MainActivity rebroadcasts, and its scanned codes go to onScanned.
 */
class AndroidScannerManager @Inject constructor(
    private val context: Context,
    private val activityHolder: ActivityHolder
) {
    private var module: ScannerModule? = null

    private val keyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing key code reads as KEYCODE_UNKNOWN and a missing flag as a key down. The
            // module gets a freshly built KeyEvent, not the original one.
            val keyCode = intent.getIntExtra("KEY_CODE_UP_EXTRA", KeyEvent.KEYCODE_UNKNOWN)
            if (intent.getBooleanExtra("IS_KEY_UP_EVENT_EXTRA", false)) {
                module?.onKeyUp(keyCode, KeyEvent(KeyEvent.ACTION_UP, keyCode))
            } else {
                module?.onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            }
        }
    }

    fun start(scannerModule: String, onScanned: (String) -> Unit) {
        // Throws if no activity has been held yet.
        val activity = activityHolder.activity!!
        activity.onCodeScanned = onScanned
        module = ScannerModule.createInstance(scannerModule).apply {
            initialize(activity)
            onResume()
        }
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(keyReceiver, IntentFilter("KEY_CODE_BROADCAST"))
    }

    fun stop() {
        // Unregistering first stops further key broadcasts from arriving. Any event that still
        // reaches the receiver after module is nulled is dropped by the safe calls.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(keyReceiver)
        module?.onPause()
        module?.shutdown()
        module = null
    }
}

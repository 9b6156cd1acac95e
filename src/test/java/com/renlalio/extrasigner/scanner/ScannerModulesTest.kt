/*
 * Starts the Bluetooth and Zebra scanner modules by hand, with MainActivity as their delegate. For
 * Bluetooth, key events build a code that is handed on at Enter; the test waits out the start-up
 * guard, then checks that exactly one code arrives. For Zebra, an error status delivered on a
 * background thread must not throw there, and it ends as a toast.
 */
package com.renlalio.extrasigner.scanner

import android.view.KeyEvent
import com.renlalio.extrasigner.Harness
import com.symbol.emdk.barcode.StatusData
import ee.zenbeno.scanner.BlueToothScanner
import ee.zenbeno.scanner.ZebraScanner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The scanner modules that no screen of this build starts, with MainActivity as their delegate. */
@RunWith(RobolectricTestRunner::class)
class ScannerModulesTest {
    private val h = Harness()

    @After
    fun end() = h.close()

    @Test
    fun bluetoothScannerHandsOnACodeEndedByEnter() {
        val activity = h.start(loggedIn = false)
        val codes = mutableListOf<String>()
        activity.onCodeScanned = { codes += it }
        val scanner = BlueToothScanner()
        scanner.initialize(activity)
        scanner.startScan()
        // A scan within a second of the module's creation is dropped.
        Thread.sleep(1_100)
        for (code in listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_ENTER)) {
            scanner.onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))
            scanner.onKeyUp(code, KeyEvent(KeyEvent.ACTION_UP, code))
        }
        h.waitUntil("scanned code") { codes.isNotEmpty() }
        // The extra wait and idle give any second delivery of the code time to show up before the
        // list is checked.
        Thread.sleep(400)
        h.idle()
        assertEquals(listOf("A7"), codes)
    }

    @Test
    fun zebraErrorStatusFromTheScannerThreadIsShown() {
        val scanner = ZebraScanner()
        scanner.initialize(h.start(loggedIn = false))
        val status = StatusData()
        // The state field is set by reflection on a directly built StatusData.
        ReflectionHelpers.setField(status, "state", StatusData.ScannerStates.ERROR)
        var failure: Throwable? = null
        // onStatus runs on its own thread and is joined, and any throwable is kept so the test can
        // assert that none was thrown.
        Thread { try { scanner.onStatus(status) } catch (e: Throwable) { failure = e } }.apply { start(); join() }
        assertNull(failure)
        // idle runs the main-looper work posted from that thread, which shows the toast.
        h.idle()
        assertEquals("An error has occurred.", ShadowToast.getTextOfLatestToast())
    }
}

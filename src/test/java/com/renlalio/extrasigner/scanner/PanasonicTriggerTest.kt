package com.renlalio.extrasigner.scanner

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.panasonic.toughpad.android.api.barcode.BarcodeReader
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * On a Panasonic device the hardware trigger scans: MainActivity rebroadcasts the key, ScannerWorker's
 * AndroidScannerManager hands it to PanasonicToughpadModule, whose reader reads the code in front of
 * it, and the code is searched on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class PanasonicTriggerTest {
    private val h = Harness()

    @After
    fun end() {
        BarcodeReader.setNextCode(null)
        h.close()
    }

    private fun key(action: Int, keyCode: Int) = h.activity.dispatchKeyEvent(KeyEvent(action, keyCode))

    private fun press(keyCode: Int) {
        key(KeyEvent.ACTION_DOWN, keyCode)
        h.idle()
        key(KeyEvent.ACTION_UP, keyCode)
        h.idle()
    }

    /** The texts shown inside the search pane's result list. */
    private fun searchResults() =
        h.allViews().filter { v -> generateSequence(v) { it.parent as? View }.any { it.id == R.id.search_results_list } }
            .filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun triggerKeyReadsTheCodeInFrontOfTheReaderAndSearchesIt() {
        ShadowBuild.setManufacturer("Panasonic")
        h.start(loggedIn = true, kioskMode = true)
        h.waitForText("INV-1001")
        // A not-will-call order: only a search shows it.
        BarcodeReader.setNextCode("INV-3001")

        // Other keys leave the reader alone.
        press(KeyEvent.KEYCODE_A)
        Thread.sleep(200)
        h.idle()
        assertNull(h.findText("INV-3001"))

        // A press let go while the reader is still being enabled leaves the trigger free, so the
        // next press, held, reads the code.
        BarcodeReader.setNextCode(null)
        val enabling = mutableListOf<Runnable>()
        ShadowPausedAsyncTask.overrideExecutor { enabling += it }
        key(KeyEvent.ACTION_DOWN, 303)
        key(KeyEvent.ACTION_UP, 303)
        h.idle()
        enabling.single().run()
        h.idle()
        BarcodeReader.setNextCode("INV-3001")
        key(KeyEvent.ACTION_DOWN, 303)
        h.waitUntil("INV-3001 in the search results") { "INV-3001" in searchResults() }
        key(KeyEvent.ACTION_UP, 303)
        h.waitForText(h.app.getString(R.string.non_wc))
    }

    @Test
    fun otherDevicesIgnoreTheTriggerKey() {
        h.start(loggedIn = true, kioskMode = true)
        h.waitForText("INV-1001")
        BarcodeReader.setNextCode("INV-3001")
        press(303)
        Thread.sleep(200)
        h.idle()
        assertNull(h.findText("INV-3001"))
    }
}

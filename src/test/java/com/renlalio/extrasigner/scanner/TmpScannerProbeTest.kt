package com.renlalio.extrasigner.scanner

import android.view.KeyEvent
import com.panasonic.toughpad.android.api.barcode.BarcodeReader
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.workflow.scanner.AndroidScannerManager
import ee.zenbeno.scanner.PanasonicToughpadModule
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.workflow.scanner.ScannerLayoutRunner
import com.renlalio.extrasigner.workflow.scanner.ScannerScreen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.buildView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TmpScannerProbeTest {
    private val h = Harness()

    @After
    fun end() = h.close()

    @Test
    fun probe() {
        h.start(loggedIn = false)
        val got = mutableListOf<String>()
        val m = AndroidScannerManager(h.app, h.app.let { h.activity.activityHolder })
        m.start(PanasonicToughpadModule::class.java.name) { got += it }
        BarcodeReader.setNextCode("X1")
        h.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 303)); h.idle()
        h.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, 303)); h.idle()
        h.waitUntil("scan") { got.isNotEmpty() }
        assertEquals(listOf("X1"), got)
        m.stop()
    }

    @Test
    fun modal() {
        h.start(loggedIn = false)
        var dismissed = 0
        val env = ViewEnvironment(mapOf(ViewRegistry to ViewRegistry(ScannerLayoutRunner)))
        val t0 = System.currentTimeMillis()
        val v = env[ViewRegistry].buildView(ScannerScreen({}, { dismissed++ }), env, h.activity, null)
        println("PROBE built " + (System.currentTimeMillis() - t0))
        h.activity.setContentView(v)
        h.idle()
        Thread.sleep(500)
        h.idle()
        println("PROBE attached " + (System.currentTimeMillis() - t0))
        println("PROBE listener " + v.findViewById<android.view.View>(R.id.cancel_scan_button).hasOnClickListeners() + " " + h.findView(R.id.cancel_scan_button))
        v.findViewById<android.view.View>(R.id.cancel_scan_button).performClick()
        println("PROBE clicked " + (System.currentTimeMillis() - t0))
        assertEquals(1, dismissed)
        h.activity.onBackPressed()
        h.idle()
        assertEquals(2, dismissed)
    }
}

package com.renlalio.extrasigner.workflow.scanner

import android.view.View
import android.widget.Button
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.renlalio.extrasigner.R
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.backPressedHandler
import kotlinx.android.extensions.LayoutContainer

/**
 * Shows the camera while the modal is on screen and decodes barcodes, handing each code's text to
 * the latest rendering's onScanned. Cancel and back call onDismissed.
 */
class ScannerLayoutRunner(
    override val containerView: View
) : LayoutRunner<ScannerScreen>, LayoutContainer {

    private val barcodeView = containerView.findViewById<DecoratedBarcodeView>(R.id.barcode_view)
    private var rendering: ScannerScreen? = null
    private var lastScanned: String? = null

    init {
        // The camera runs only while the view is attached.
        containerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = barcodeView.resume()
            override fun onViewDetachedFromWindow(v: View) = barcodeView.pause()
        })
        // Decodes as long as the modal is open; a code still in view on the next frames is handed on
        // once, a different code again.
        barcodeView.decodeContinuous { result ->
            if (result.text != lastScanned) {
                lastScanned = result.text
                rendering?.onScanned?.invoke(result.text)
            }
        }
    }

    override fun showRendering(rendering: ScannerScreen, viewEnvironment: ViewEnvironment) {
        this.rendering = rendering
        containerView.backPressedHandler = rendering.onDismissed
        containerView.findViewById<Button>(R.id.cancel_scan_button)
            .setOnClickListener { rendering.onDismissed() }
    }

    companion object : ViewFactory<ScannerScreen> by LayoutRunner.bind(R.layout.screen_scanner, ::ScannerLayoutRunner)
}

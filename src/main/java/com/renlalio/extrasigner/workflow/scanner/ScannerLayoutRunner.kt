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
 * Shows the camera while the modal is on screen and decodes one barcode, handing its text to the
 * latest rendering's onScanned. Cancel and back call onDismissed.
 */
class ScannerLayoutRunner(
    override val containerView: View
) : LayoutRunner<ScannerScreen>, LayoutContainer {

    private val barcodeView = containerView.findViewById<DecoratedBarcodeView>(R.id.barcode_view)
    private var rendering: ScannerScreen? = null

    init {
        // The camera runs only while the view is attached.
        containerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = barcodeView.resume()
            override fun onViewDetachedFromWindow(v: View) = barcodeView.pause()
        })
        // Armed once, so re-renderings while the code is still in view do not scan it again.
        barcodeView.decodeSingle { result -> rendering?.onScanned?.invoke(result.text) }
    }

    override fun showRendering(rendering: ScannerScreen, viewEnvironment: ViewEnvironment) {
        this.rendering = rendering
        containerView.backPressedHandler = rendering.onDismissed
        containerView.findViewById<Button>(R.id.cancel_scan_button)
            .setOnClickListener { rendering.onDismissed() }
    }

    companion object : ViewFactory<ScannerScreen> by LayoutRunner.bind(R.layout.screen_scanner, ::ScannerLayoutRunner)
}

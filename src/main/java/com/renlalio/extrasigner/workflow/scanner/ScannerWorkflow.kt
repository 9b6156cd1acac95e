/*
 * Renders a stateless scanner screen: its first callback hands Scanned with the scanned value to
 * setOutput, and its second hands Dismissed.
 */
package com.renlalio.extrasigner.workflow.scanner

import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.StatelessWorkflow
import javax.inject.Inject

class ScannerWorkflow @Inject constructor(): StatelessWorkflow<Unit, ScannerOutput, ScannerScreen>() {

    override fun render(props: Unit, context: RenderContext): ScannerScreen {
        return ScannerScreen(
            { context.setOutput(ScannerOutput.Scanned(it)) },
            { context.setOutput(ScannerOutput.Dismissed) }
        )
    }
}

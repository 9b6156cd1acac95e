/*
 * Turns a scanner result into overview changes: a scan is passed to the parent as an orders
 * update, while a dismissal only closes the modal.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.scanner.ScannerOutput
import com.squareup.workflow1.WorkflowAction

internal class ScannerOutputUpdate(private val output: ScannerOutput) :
    (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {

    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        when (output) {
            is ScannerOutput.Scanned -> updater.setOutput(
                OverviewOutput.UpdateOrders(ScannedLoadingOrdersUpdate(output))
            )

            // A dismissal emits no output, so the parent's orders stay unchanged.
            ScannerOutput.Dismissed -> updater.state = updater.state.copy(modal = null)
        }
    }
}

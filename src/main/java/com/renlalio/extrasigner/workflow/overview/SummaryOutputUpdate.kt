/*
 * Turns a SummaryOutput into an overview state change or an UpdateOrders output: deselecting emits
 * a whole new selection set, cancelling closes the modal, and a sign request swaps the modal to
 * Signing.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.summary.SummaryOutput
import com.squareup.workflow1.WorkflowAction

internal class SummaryOutputUpdate(
    private val output: SummaryOutput
) : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {
    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        when (output) {
            is SummaryOutput.ViewOrder -> {
                //do nothing atm
            }
            is SummaryOutput.DeselectOrder -> {
                // Computed from props, not state, so removing an id that is not present leaves the
                // set as it was, e.g. {1, 2} minus 3 stays {1, 2}.
                val newSelections = updater.props.orders.selections - output.orderId
                // Close the modal once nothing is left selected
                if (newSelections.isEmpty()) {
                    updater.state = updater.state.copy(
                        modal = null
                    )
                }
                updater.setOutput(
                    OverviewOutput.UpdateOrders(
                        SummarySelectionsUpdate(newSelections)
                    )
                )
            }
            // Closes the modal without touching the selections.
            SummaryOutput.Cancelled -> {
                updater.state = updater.state.copy(
                    modal = null
                )
            }
            // Replaces the modal with Signing; no output is emitted here.
            SummaryOutput.SignRequested -> {
                updater.state = updater.state.copy(
                    modal = OverviewState.Modal.Signing
                )
            }
        }
    }
}

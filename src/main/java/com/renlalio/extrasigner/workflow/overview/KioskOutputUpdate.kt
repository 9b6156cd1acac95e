/*
 * Translates each kiosk output into overview effects. A view request is forwarded as
 * OverviewOutput.ViewOrder. Each order-changing event is emitted as an UpdateOrders output
 * carrying one of the (Orders) -> Orders updates in this package, so the Orders value itself is
 * not changed here. Only a selection change also writes this workflow's own state, by opening the
 * will-call modal.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.kiosk.KioskOutput
import com.squareup.workflow1.WorkflowAction

internal class KioskOutputUpdate(private val output: KioskOutput) : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {

    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        when (output) {
            is KioskOutput.ViewOrder -> updater.setOutput(OverviewOutput.ViewOrder(output.orderId))
            is KioskOutput.UpdateOrderSelection -> {
                // An order not yet marked will call gets the MarkWillCall modal for its id; the
                // selection update below is emitted in either case.
                if (!output.isWillCall) {
                    updater.state = updater.state.copy(modal = OverviewState.Modal.MarkWillCall(output.orderId))
                }
                updater.setOutput(OverviewOutput.UpdateOrders(KioskOrderSelectionUpdate(output)))
            }
            is KioskOutput.OrderUnassigned -> updater.setOutput(
                OverviewOutput.UpdateOrders(
                    KioskOrderUnassignedUpdate(
                        output
                    )
                )
            )
            is KioskOutput.RetrieveOrdersRequested -> {
                // Start, success and failure of a fetch each map to an Orders update that sets or
                // clears the Kiosk loading flag.
                updater.setOutput(OverviewOutput.UpdateOrders(KioskLoadingStartedUpdate))
            }
            is KioskOutput.RetrievedOrders -> {
                updater.setOutput(OverviewOutput.UpdateOrders(KioskRetrievedOrdersUpdate(output)))
            }
            is KioskOutput.FailedToRetrieveOrders -> {
                updater.setOutput(OverviewOutput.UpdateOrders(KioskLoadingFailedUpdate))
            }
        }
    }
}

package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.squareup.workflow1.WorkflowAction

internal object SignPressedUpdate : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {

    /**
     * The when is exhaustive over the mode, so a new mode must pick its modal here.
     */
    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        // will-call mode shows the summary first, kiosk mode goes straight
        // to the signature modal
        updater.state = updater.state.copy(
            modal = when (updater.props.orders.mode) {
                is Orders.ModeOrders.Kiosk -> OverviewState.Modal.Signing
                is Orders.ModeOrders.WillCall -> OverviewState.Modal.Summary
            }
        )
    }
}

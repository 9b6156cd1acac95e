/*
 * Emits UpdateOrders carrying OverviewRefreshOrders; this action leaves overview state untouched
 * and lets whoever handles the output apply the orders change.
 */
package com.renlalio.extrasigner.workflow.overview

import com.squareup.workflow1.WorkflowAction

internal object OverviewRefreshUpdate : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {
    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        updater.setOutput(OverviewOutput.UpdateOrders(OverviewRefreshOrders))
    }
}

/*
 * Emits UpdateOrders carrying SelectionToggle without touching state; the toggle selects all
 * visible orders, or clears them if all are already selected.
 */
package com.renlalio.extrasigner.workflow.overview

import com.squareup.workflow1.WorkflowAction

/**
 * 오더 selection 처리 액션
 */
internal object SelectionAction : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {
    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        updater.setOutput(OverviewOutput.UpdateOrders(SelectionToggle))
    }
}

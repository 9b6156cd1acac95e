/*
 * Updates the overview state so that its modal becomes SelectWarehouse, and emits no output.
 */
package com.renlalio.extrasigner.workflow.overview

import com.squareup.workflow1.WorkflowAction

/**
 * SelectWarehouse 모달 팝업을 떠줘라~
 */
object SelectWarehouseAction : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {
    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        // copy keeps every other state field as it was.
        updater.state = updater.state.copy(modal = OverviewState.Modal.SelectWarehouse)
    }
}

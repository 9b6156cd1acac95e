/*
 * Applies the location picker's result. Either outcome closes the modal, and only a chosen
 * warehouse is passed up to the parent as an UpdateWarehouse output.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.selectlocation.SelectLocationOutput
import com.squareup.workflow1.WorkflowAction

internal class SelectLocationOutputUpdate(private val output: SelectLocationOutput) :
    (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {

    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        when (output) {
            is SelectLocationOutput.Cancelled -> updater.state = updater.state.copy(modal = null)
            is SelectLocationOutput.WarehouseSelected -> {
                // The state and the output are both set in one action, so the modal closes in the
                // same step that the warehouse id goes out.
                updater.state = updater.state.copy(modal = null)
                updater.setOutput(OverviewOutput.UpdateWarehouse(output.warehouseId))
            }
        }
    }
}

/*
 * Callback that, when invoked, sends the workflow's selectWarehouse action through the render
 * context captured when it was built.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.util.sendAction
import com.squareup.workflow1.StatefulWorkflow

internal class RenderSelectWarehouse(
    private val context: StatefulWorkflow<OverviewProps, OverviewState, OverviewOutput, OverviewContainerScreen>.RenderContext,
    private val workflow: OverviewWorkflow
) : () -> Unit {
    override fun invoke() = context.sendAction(
        action = workflow.selectWarehouse()
    )
}

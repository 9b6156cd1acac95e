/*
 * Dismisses the transient message by copying the overview state with only transientMessage nulled;
 * no output is set.
 */
package com.renlalio.extrasigner.workflow.overview

import com.squareup.workflow1.WorkflowAction

internal object ClearMessageUpdate : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {

    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        updater.state = updater.state.copy(transientMessage = null)
    }
}

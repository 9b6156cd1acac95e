/*
 * Invoking this handler passes workflow.selectionAction() to sendAction on the captured render
 * context, so each select or un-select click runs through the workflow's action rather than
 * changing state here.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.util.sendAction
import com.squareup.workflow1.StatefulWorkflow

/**
 * overview 화면 select check / un-check 버튼 클릭 이벤트 클래스
 */
data class SelectionClick(
    private val context: StatefulWorkflow<OverviewProps, OverviewState, OverviewOutput, OverviewContainerScreen>.RenderContext,
    private val workflow: OverviewWorkflow
) : () -> Unit {
    override fun invoke() {
        context.sendAction(workflow.selectionAction())
    }
}

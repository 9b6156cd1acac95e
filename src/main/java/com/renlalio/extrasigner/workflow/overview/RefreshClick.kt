/*
 * Invoking this handler calls workflow.refresh() to build a new action on every click and hands it
 * to the captured render context through sendAction.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.util.sendAction
import com.squareup.workflow1.StatefulWorkflow

/**
 * overview 화면 새로고침 버튼 클릭 이벤트 클래스
 */
data class RefreshClick(
    private val context: StatefulWorkflow<OverviewProps, OverviewState, OverviewOutput, OverviewContainerScreen>.RenderContext,
    private val workflow: OverviewWorkflow
) : () -> Unit {
    override fun invoke() {
        context.sendAction(workflow.refresh())
    }
}

/*
 * Invoking this handler builds a new action from workflow.handleSignPressed() on every click and
 * sends it through the captured render context.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.util.sendAction
import com.squareup.workflow1.StatefulWorkflow

/**
 * overview 화면 sign 버튼 클릭 이벤트 클래스
 */
data class SignClick(
    private val context: StatefulWorkflow<OverviewProps, OverviewState, OverviewOutput, OverviewContainerScreen>.RenderContext,
    private val workflow: OverviewWorkflow
) : () -> Unit {
    override fun invoke() {
        context.sendAction(workflow.handleSignPressed())
    }
}

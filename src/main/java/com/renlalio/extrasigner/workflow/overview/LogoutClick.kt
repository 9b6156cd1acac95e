/*
 * Invoking this handler emits OverviewOutput.Logout through the captured render context; as a data
 * class, handlers built from the same context compare equal.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.StatefulWorkflow

/**
 * overview 화면 로그아웃 버튼 클릭 이벤트 클래스
 */
data class LogoutClick(
    private val context: StatefulWorkflow<OverviewProps, OverviewState, OverviewOutput, OverviewContainerScreen>.RenderContext
) : () -> Unit {
    override fun invoke() {
        context.setOutput(OverviewOutput.Logout)
    }
}

/*
 * Invoking this handler emits OverviewOutput.OpenSettings through the captured render context,
 * without changing any overview state itself.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.StatefulWorkflow

/**
 * overview 화면 환경설정 버튼 클릭 이벤트 클래스
 */
data class OpenSettingsClick(
    private val context: StatefulWorkflow<OverviewProps, OverviewState, OverviewOutput, OverviewContainerScreen>.RenderContext
) : () -> Unit {
    override fun invoke() {
        context.setOutput(OverviewOutput.OpenSettings)
    }
}

/*
 * Renders the props as a will-call screen whose three callbacks each turn an item's id into a
 * different MarkWillCallOutput: view, mark will call, or cancelled. Holds no state, so each render
 * rebuilds the screen from props alone.
 */
package com.renlalio.extrasigner.workflow.markwillcall

import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.StatelessWorkflow
import javax.inject.Inject

class MarkWillCallWorkflow @Inject constructor() : StatelessWorkflow<MarkWillCallProps, MarkWillCallOutput, MarkWillCallScreen>() {
    override fun render(
        props: MarkWillCallProps,
        context: RenderContext
    ) = MarkWillCallScreen(
        props.orders,
        props.edits,
        {context.setOutput(MarkWillCallOutput.ViewOrder(it.id))},
        {context.setOutput(MarkWillCallOutput.MarkWillCall(it.id))},
        {context.setOutput(MarkWillCallOutput.Cancelled(it.id))},
    )
}

/*
 * Renders the selected orders and their edits as a SummaryScreen whose callbacks each emit a
 * SummaryOutput to the parent. It keeps no state, so each render rebuilds the screen from the
 * props.
 */
package com.renlalio.extrasigner.workflow.summary

import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.StatelessWorkflow

import javax.inject.Inject

class SummaryWorkflow @Inject constructor()
    : StatelessWorkflow<SummaryProps, SummaryOutput, SummaryScreen>() {

    override fun render(
        props: SummaryProps,
        context: RenderContext
    ): SummaryScreen {
        // Arguments are positional, so the callbacks must stay in order: view, deselect, sign,
        // cancel.
        return SummaryScreen(
            props.selectedOrders,
            props.editsForSelectedOrders,
            { context.setOutput(SummaryOutput.ViewOrder(it.id)) },
            { context.setOutput(SummaryOutput.DeselectOrder(it.id)) },
            { context.setOutput(SummaryOutput.SignRequested) },
            { context.setOutput(SummaryOutput.Cancelled) }
        )
    }
}

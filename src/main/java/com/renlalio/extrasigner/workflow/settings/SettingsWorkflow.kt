/*
 * A workflow with no props and no state. On every render it keeps a mode-monitoring worker running
 * and returns a screen whose back callback emits BackClicked. Each mode the worker emits is passed
 * to the parent as ModeUpdated.
 */
package com.renlalio.extrasigner.workflow.settings

import com.renlalio.extrasigner.data.models.Config
import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker

import javax.inject.Inject

class SettingsWorkflow @Inject constructor(
    private val monitorModeWorker: MonitorModeWorker
): StatelessWorkflow<Unit, SettingsOutput, SettingsScreen>() {

    override fun render(
        props: Unit,
        context: RenderContext
    ): SettingsScreen {
        // This has to be called on every render, because a render that leaves it out stops the
        // worker.
        context.runningWorker(monitorModeWorker) {
            handleModeChanged(it)
        }
        return SettingsScreen(
            onBack = {
                context.setOutput(SettingsOutput.BackClicked)
            }
        )
    }

    private fun handleModeChanged(mode: Config.Mode) = action("handle mode changed") {
        setOutput(SettingsOutput.ModeUpdated(mode))
    }
}

/*
 * Reacts to the submit worker's result by closing the modal and showing a success or error
 * message. Only success also sends OrdersAndSignatureSubmitted to the parent and resets the text
 * controller.
 */
package com.renlalio.extrasigner.workflow.overview

import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.ui.TextController

internal class SubmitResultUpdate(private val result: SubmitWorker.Result) : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {
    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        updater.state = when (result) {
            SubmitWorker.Result.Success -> {
                // The output is set as a side step, and the value of the when expression below
                // becomes the new state. Both therefore take effect in the same action.
                updater.setOutput(OverviewOutput.OrdersAndSignatureSubmitted)
                updater.state.copy(
                    modal = null,
                    transientMessage = OverviewState.TransientMessage(
                        msg = "Successfully submitted orders and signature",
                        type = OverviewState.TransientMessage.MsgType.SUCCESS
                    ),
                    textController = TextController(),
                )
            }
            is SubmitWorker.Result.Failure -> {
                // On failure, the text controller is kept, so the typed query survives, and the
                // worker's error text is appended to the message.
                updater.state.copy(
                    modal = null,
                    transientMessage = OverviewState.TransientMessage(
                        msg = "Error submitting orders and signature: ${result.errorMsg}",
                        type = OverviewState.TransientMessage.MsgType.ERROR
                    ),
                )
            }
        }
    }
}

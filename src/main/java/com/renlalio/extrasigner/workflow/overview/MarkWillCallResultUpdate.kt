/*
 * Applies the will-call worker's result. In both cases the modal closes, markWillCallOrder is
 * reset to null and a transient message is shown, but the emitted Orders update differs. Success
 * marks the matching search items as will call; failure only deselects the order and puts the
 * worker's error text into the message.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallWorker
import com.squareup.workflow1.WorkflowAction

internal class MarkWillCallResultUpdate(
  private val result: MarkWillCallWorker.Result,
  private val markWillCallOrder: Long,
) : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {

  override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
    when (result) {
      // The order id comes from the constructor, not from state, because this same step resets
      // markWillCallOrder to null.
      MarkWillCallWorker.Result.Success -> {
        updater.setOutput(OverviewOutput.UpdateOrders(MarkWillCallSuccessOrdersUpdate(markWillCallOrder)))
        updater.state = updater.state.copy(
          modal = null,
          transientMessage = OverviewState.TransientMessage(
            msg = "Successfully marked order will call",
            type = OverviewState.TransientMessage.MsgType.SUCCESS,
          ),
          markWillCallOrder = null,
        )
      }
      is MarkWillCallWorker.Result.Failure -> {
        // Like the success path, deselection uses the order id it was given.
        updater.setOutput(OverviewOutput.UpdateOrders(MarkWillCallFailureOrdersUpdate(markWillCallOrder)))
        updater.state = updater.state.copy(
          modal = null,
          transientMessage = OverviewState.TransientMessage(
            msg = "Error marking order will call: ${result.errorMsg}",
            type = OverviewState.TransientMessage.MsgType.ERROR,
          ),
          markWillCallOrder = null,
        )
      }
    }
  }
}

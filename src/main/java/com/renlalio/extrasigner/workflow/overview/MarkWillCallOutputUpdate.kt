/*
 * Handles outputs of the will-call dialog. Cancelling closes the modal and deselects the order,
 * confirming only records the order id in markWillCallOrder, and a view request is forwarded as
 * OverviewOutput.ViewOrder.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallOutput
import com.squareup.workflow1.WorkflowAction

internal class MarkWillCallOutputUpdate(private val output: MarkWillCallOutput) : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {

  override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
    when (output) {
      is MarkWillCallOutput.Cancelled -> {
        updater.state = updater.state.copy(modal = null)
        updater.setOutput(OverviewOutput.UpdateOrders(MarkWillCallCancelledOrdersUpdate(output)))
      }
      is MarkWillCallOutput.MarkWillCall -> {
        // The modal stays open here; MarkWillCallResultUpdate later closes it and resets this id
        // to null.
        updater.state = updater.state.copy(markWillCallOrder = output.orderId)
      }
      is MarkWillCallOutput.ViewOrder -> {
        updater.setOutput(OverviewOutput.ViewOrder(output.orderId))
      }
    }
  }
}

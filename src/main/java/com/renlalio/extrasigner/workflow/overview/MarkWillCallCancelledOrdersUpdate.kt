/*
 * After the will-call dialog is cancelled, removes that order's id from the selections; any output
 * other than Cancelled makes the cast throw.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallOutput
import com.renlalio.extrasigner.workflow.main.Orders

internal class MarkWillCallCancelledOrdersUpdate(private val output: MarkWillCallOutput) : (Orders) -> Orders {

  override fun invoke(orders: Orders): Orders {
    return orders.copy(
      selections = orders.selections - (output as MarkWillCallOutput.Cancelled).orderId,
    )
  }
}

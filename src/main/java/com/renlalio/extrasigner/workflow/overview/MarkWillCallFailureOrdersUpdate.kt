package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.squareup.workflow1.WorkflowAction

internal class MarkWillCallFailureOrdersUpdate(
  private val thisAction: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater,
) : (Orders) -> Orders {

  override fun invoke(thisOrders: Orders): Orders {
    // Requires markWillCallOrder to be non-null in the updater's state when this runs; null throws
    // NullPointerException.
    return thisOrders.copy(
      selections = thisOrders.selections - thisAction.state.markWillCallOrder!!,
    )
  }
}

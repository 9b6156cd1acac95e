package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders

internal class MarkWillCallFailureOrdersUpdate(
  private val markWillCallOrder: Long,
) : (Orders) -> Orders {

  override fun invoke(thisOrders: Orders): Orders {
    // Deselects the order whose mark failed.
    return thisOrders.copy(
      selections = thisOrders.selections - markWillCallOrder,
    )
  }
}

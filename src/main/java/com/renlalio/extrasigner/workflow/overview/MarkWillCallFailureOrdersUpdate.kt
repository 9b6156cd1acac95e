/*
 * An Orders update built from a plain order id rather than from an output; search items and mode
 * are left as they are.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders

internal class MarkWillCallFailureOrdersUpdate(
  private val markWillCallOrder: Long,
) : (Orders) -> Orders {

  override fun invoke(orders: Orders): Orders {
    // Deselects the order whose mark failed.
    return orders.copy(
      selections = orders.selections - markWillCallOrder,
    )
  }
}

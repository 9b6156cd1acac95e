/*
 * On a successful will-call mark, sets will_call on each successful search item whose order has
 * the given id, leaving other items as they were.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.search.SearchItem

internal class MarkWillCallSuccessOrdersUpdate(private val markWillCallOrder: Long) : (Orders) -> Orders {

  override fun invoke(orders: Orders): Orders {
    // Selections and mode are not changed here.
    return orders.copy(
      searchItems = orders.searchItems.map { searchItem ->
        if (searchItem is SearchItem.Success && searchItem.order.id == markWillCallOrder) {
          searchItem.copy(
            order = searchItem.order.copy(
              will_call = true,
            ),
          )
        } else {
          searchItem
        }
      }.toSet(),
    )
  }
}

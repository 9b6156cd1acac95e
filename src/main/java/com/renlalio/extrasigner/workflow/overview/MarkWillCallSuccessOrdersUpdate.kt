package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.search.SearchItem

internal class MarkWillCallSuccessOrdersUpdate(private val markWillCallOrder: Long) : (Orders) -> Orders {

  override fun invoke(thisOrders: Orders): Orders {
    // Selections are left untouched, so the order stays selected after being marked.
    return thisOrders.copy(
      searchItems = thisOrders.searchItems.map { searchItem ->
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

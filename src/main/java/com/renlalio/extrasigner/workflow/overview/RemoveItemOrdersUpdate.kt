/*
 * SearchOutputUpdate emits this transform for a remove request, and the parent applies it to its
 * Orders. Only searchItems and selections change.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.search.SearchItem
import com.renlalio.extrasigner.workflow.search.SearchOutput

/**
 * Remove the requested item from [Orders.searchItems] and, if it's a
 * [SearchItem.Success], its order from [Orders.selections]
 */
internal class RemoveItemOrdersUpdate(private val output: SearchOutput) : (Orders) -> Orders {
    override fun invoke(orders: Orders): Orders {
        // The output must be RemoveItemRequested, and SearchOutputUpdate builds this class only in
        // that branch.
        val item = (output as SearchOutput.RemoveItemRequested).item
        return orders.copy(
            searchItems = orders.searchItems - item,
            selections = if (item is SearchItem.Success) {
                orders.selections - item.order.id
            } else {
                // An item that is not a Success is only dropped from searchItems; for example,
                // removing a Loading row leaves selections unchanged.
                orders.selections
            }
        )
    }
}

/*
 * Turns a search-list selection change into an orders transform that SearchOutputUpdate passes up
 * inside UpdateOrders. It changes only the selections.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.search.SearchOutput

/**
 * Add the order to or remove it from [Orders.selections]
 */
internal class UpdateOrderSelectionOrdersUpdate(private val output: SearchOutput) : (Orders) -> Orders {
    override fun invoke(orders: Orders): Orders {
        // The output must be UpdateOrderSelection, and this class is built only in that branch.
        val update = output as SearchOutput.UpdateOrderSelection
        return orders.copy(
            selections = if (update.selected) {
                orders.selections + update.orderId
            } else {
                // Removing an id that is not selected leaves the selections unchanged.
                orders.selections - update.orderId
            }
        )
    }
}

/*
 * Applies freshly retrieved kiosk orders. The assigned and location lists are replaced, loading is
 * cleared, and the selection set is recomputed against all known order ids.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.kiosk.KioskOutput
import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.search.SearchItem

internal class KioskRetrievedOrdersUpdate(private val output: KioskOutput) : (Orders) -> Orders {

    override fun invoke(orders: Orders): Orders {
        val retrievedOrders = output as KioskOutput.RetrievedOrders
        // Example: old assigned ids {1,2}, new {2,3}, selections {1,9} with 9 a successful search
        // item; 3 is added as newly assigned and 1 is dropped as unknown, giving {9,3}.
        // orders.mode still holds the old assigned list, which the diff relies on.
        val mode = (orders.mode as Orders.ModeOrders.Kiosk).copy(
            assigned = retrievedOrders.assigned,
            location = retrievedOrders.locations,
            loading = false
        )

        // Newly assigned orders become selected; selections that no longer match any known order are dropped
        return orders.copy(
            mode = mode, selections = (orders.selections + (mode.assigned.map { it.id } - orders.mode.assigned.map { it.id }))
                .filter { newSelection ->
                    (mode.assigned + mode.location + orders.searchItems.filterIsInstance<SearchItem.Success>()
                        .map { it.order }).map { it.id }.contains(newSelection)
                }.toSet()
        )
    }
}

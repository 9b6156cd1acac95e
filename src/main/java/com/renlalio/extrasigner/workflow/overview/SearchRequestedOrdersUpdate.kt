package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.search.SearchItem
import com.renlalio.extrasigner.workflow.search.SearchOutput

/**
 * If a search was requested, we don't know the result. but we can add
 * the item to the [Orders.searchItems] to show loading state
 */
internal class SearchRequestedOrdersUpdate(private val output: SearchOutput) : (Orders) -> Orders {
    /**
     * Only valid for SearchRequested; any other output fails the cast. The invoice is all that is
     * known before the result arrives.
     */
    override fun invoke(orders: Orders): Orders =
        orders.updateSearchItemsWith(
            SearchItem.Loading((output as SearchOutput.SearchRequested).invoice)
        )
}

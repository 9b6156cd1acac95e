package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.search.SearchOutput

/**
 * If a search failed, we don't know the result. but we can add the item to the
 * [Orders.searchItems] to show an error state
 */
internal class SearchFailureOrdersUpdate(private val output: SearchOutput) : (Orders) -> Orders {
    /**
     * Must only be built from SearchFailure, or the cast throws. The failed item is stored so its
     * error can be shown.
     */
    override fun invoke(orders: Orders): Orders =
        orders.updateSearchItemsWith((output as SearchOutput.SearchFailure).item)
}

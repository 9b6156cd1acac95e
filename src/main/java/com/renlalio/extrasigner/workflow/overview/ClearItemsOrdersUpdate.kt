/*
 * Builds an orders transform that empties the search items and unselects successful search results
 * whose orders are not among the props' loaded orders. The props are read through the captured
 * updater only when the parent applies the transform.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.search.SearchItem
import com.squareup.workflow1.WorkflowAction

internal class ClearItemsOrdersUpdate(
    private val updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater,
) : (Orders) -> Orders {
    override fun invoke(orders: Orders): Orders {
        // clear all search items and deselect the found orders that aren't
        // part of the loaded orders
        val successStandaloneIds = orders.searchItems
            .filterIsInstance<SearchItem.Success>()
            .filter { successItem ->
                successItem.order.id !in updater.props.orders.all.map { it.id }
            }
            .map { it.order.id }
        // Selections of loaded orders are kept. For example, with selections {1, 5} and a Success
        // for order 5 that is not in the loaded list, the result keeps {1}.
        return orders.copy(
            searchItems = emptySet(),
            selections = orders.selections - successStandaloneIds
        )
    }
}

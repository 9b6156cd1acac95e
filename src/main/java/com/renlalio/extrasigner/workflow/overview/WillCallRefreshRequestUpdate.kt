/*
 * Marks the list picked by output.delivered as Refreshing, unlike OverviewRefreshOrders, which
 * uses the viewed page; a non-WillCall mode makes the cast throw.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.willcall.WillCallOutput

internal class WillCallRefreshRequestUpdate(
    private val output: WillCallOutput.RefreshRequested
) : (Orders) -> Orders {
    override fun invoke(orders: Orders) = orders.copy(
        mode = (orders.mode as Orders.ModeOrders.WillCall)
            .updateListState(output.delivered, Orders.ModeOrders.WillCall.ListState.Refreshing)
    )
}

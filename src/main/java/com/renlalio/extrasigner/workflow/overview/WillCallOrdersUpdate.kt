/*
 * Applies loaded will-call orders: the list picked by output.delivered goes back to Waiting with
 * no error, then gets the new orders; a non-WillCall mode makes the cast throw.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.willcall.WillCallOutput

internal class WillCallOrdersUpdate(
    private val output: WillCallOutput.OrdersUpdated
) : (Orders) -> Orders {
    override fun invoke(orders: Orders) = orders.copy(
        mode = (orders.mode as Orders.ModeOrders.WillCall)
            .updateListState(output.delivered, Orders.ModeOrders.WillCall.ListState.Waiting(refreshErrorMsg = null))
            .updateOrders(output.delivered, output.orders)
    )
}

/*
 * Records a refresh failure by putting the list picked by output.delivered back to Waiting with
 * the error message, which WillCallClearRefreshErrorUpdate later clears; the mode must be
 * WillCall.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.willcall.WillCallOutput

internal class WillCallRefreshFailureUpdate(
    private val output: WillCallOutput.RefreshFailed
) : (Orders) -> Orders {
    override fun invoke(orders: Orders) = orders.copy(
        mode = (orders.mode as Orders.ModeOrders.WillCall)
            .updateListState(
                output.delivered,
                Orders.ModeOrders.WillCall.ListState.Waiting(refreshErrorMsg = output.errorMsg)
            )
    )
}

/*
 * Records a paging failure: the list picked by output.delivered becomes PagingError carrying
 * output.errorMsg, and orders stay untouched; a non-WillCall mode makes the cast throw.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.willcall.WillCallOutput

internal class WillCallPageFailureUpdate(
    private val output: WillCallOutput.PageFailed
) : (Orders) -> Orders {
    override fun invoke(orders: Orders) = orders.copy(
        mode = (orders.mode as Orders.ModeOrders.WillCall)
            .updateListState(
                output.delivered,
                Orders.ModeOrders.WillCall.ListState.PagingError(errorMsg = output.errorMsg)
            )
    )
}

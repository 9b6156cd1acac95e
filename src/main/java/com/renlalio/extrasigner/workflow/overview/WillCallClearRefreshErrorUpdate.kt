package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.willcall.WillCallOutput

internal class WillCallClearRefreshErrorUpdate(
    private val output: WillCallOutput.ClearRefreshErrorRequested
) : (Orders) -> Orders {
    /**
     * Precondition: the chosen list must already be Waiting, as after a refresh failure. Any other
     * list state makes the cast throw. Only refreshErrorMsg is reset.
     */
    override fun invoke(orders: Orders) = orders.copy(
        mode = (orders.mode as Orders.ModeOrders.WillCall).run {
            updateListState(
                output.delivered,
                when (output.delivered) {
                    true -> deliveredListState
                    false -> pendingListState
                }.let {
                    (it as Orders.ModeOrders.WillCall.ListState.Waiting).copy(
                        refreshErrorMsg = null
                    )
                }
            )
        }
    )
}

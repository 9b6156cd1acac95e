package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders

/**
 * Kiosk mode only sets loading. WillCall marks just the page being viewed as Refreshing, so the
 * other list keeps its state.
 */
internal object OverviewRefreshOrders : (Orders) -> Orders {
    override fun invoke(orders: Orders) = orders.copy(
        mode = when (orders.mode) {
            is Orders.ModeOrders.Kiosk -> orders.mode.copy(loading = true)
            is Orders.ModeOrders.WillCall -> {
                when (orders.mode.viewing) {
                    Orders.ModeOrders.WillCall.Page.PENDING -> {
                        orders.mode.copy(pendingListState = Orders.ModeOrders.WillCall.ListState.Refreshing)
                    }
                    Orders.ModeOrders.WillCall.Page.DELIVERED -> {
                        orders.mode.copy(deliveredListState = Orders.ModeOrders.WillCall.ListState.Refreshing)
                    }
                }
            }
        }
    )
}

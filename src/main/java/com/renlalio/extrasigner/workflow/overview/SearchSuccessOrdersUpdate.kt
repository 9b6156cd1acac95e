/*
 * Merges a successful search's items into the orders and selects the found orders that are
 * will-call. In will-call mode, an order is also selected only when its delivered flag matches the
 * page being viewed.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.search.SearchOutput

internal class SearchSuccessOrdersUpdate(private val output: SearchOutput) : (Orders) -> Orders {
    /**
     * will_call is compared with true, so a null flag counts as not will-call. In kiosk mode that
     * is the only test.
     */
    override fun invoke(orders: Orders): Orders {
        // select the found will-call orders that belong to the current mode's view
        val unprocessedOrderIds =
            (output as SearchOutput.SearchSuccess).items.mapNotNull { item ->
                when (orders.mode) {
                    is Orders.ModeOrders.Kiosk -> item.order.id.takeIf { item.order.will_call == true }
                    is Orders.ModeOrders.WillCall -> {
                        // && binds tighter than ||, so this reads as will_call and (DELIVERED page
                        // and delivered, or PENDING page and not delivered). For example, an
                        // undelivered will-call order found while viewing DELIVERED is not
                        // selected.
                        item.order.id.takeIf {
                            item.order.will_call == true &&
                                (orders.mode.viewing ==
                                    Orders.ModeOrders.WillCall.Page.DELIVERED && item.order.delivered ||
                                    orders.mode.viewing ==
                                    Orders.ModeOrders.WillCall.Page.PENDING && !item.order.delivered)
                        }
                    }
                }
            }
        // The existing selections are kept, and the found ids are added to them.
        return orders
            .updateSearchItemsWith(output.items)
            .copy(selections = orders.selections + unprocessedOrderIds)
    }
}

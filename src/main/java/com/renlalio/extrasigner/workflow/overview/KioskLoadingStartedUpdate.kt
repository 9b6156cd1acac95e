/*
 * Turns on the kiosk loading flag for a requested fetch; a non-Kiosk mode makes the cast throw.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders

internal object KioskLoadingStartedUpdate : (Orders) -> Orders {

    override fun invoke(orders: Orders): Orders {
        val mode = orders.mode as Orders.ModeOrders.Kiosk

        return orders.copy(mode = mode.copy(loading = true))
    }
}

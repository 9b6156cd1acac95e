/*
 * Clears the kiosk loading flag after a failed fetch; a mode other than Kiosk makes the cast throw
 * ClassCastException.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders

internal object KioskLoadingFailedUpdate : (Orders) -> Orders {

    override fun invoke(orders: Orders): Orders {
        val mode = (orders.mode as Orders.ModeOrders.Kiosk).copy(loading = false)
        return orders.copy(mode = mode)
    }
}

package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders

internal object KioskLoadingFailedUpdate : (Orders) -> Orders {

    override fun invoke(thisOrders: Orders): Orders {
        // Clears the loading flag but keeps the previously assigned orders and locations.
        val mode = (thisOrders.mode as Orders.ModeOrders.Kiosk).copy(loading = false)
        return thisOrders.copy(mode = mode)
    }
}

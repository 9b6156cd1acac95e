package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders

internal object KioskLoadingStartedUpdate : (Orders) -> Orders {

    override fun invoke(thisOrders: Orders): Orders {
        // Only valid in Kiosk mode; other modes throw ClassCastException.
        val mode = thisOrders.mode as Orders.ModeOrders.Kiosk
        val mode1 = mode.copy(loading = true)

        return thisOrders.copy(mode = mode1)
    }
}

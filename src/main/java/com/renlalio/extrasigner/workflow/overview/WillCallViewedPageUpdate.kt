/*
 * Switches the viewed will-call page to output.page, keeping both lists' states and orders; a
 * non-WillCall mode makes the cast throw.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.willcall.WillCallOutput

internal class WillCallViewedPageUpdate(
    private val output: WillCallOutput.ViewedPageUpdated
) : (Orders) -> Orders {
    override fun invoke(orders: Orders) = orders.copy(
        mode = (orders.mode as Orders.ModeOrders.WillCall).copy(viewing = output.page)
    )
}

/*
 * Events the overview reports upward; UpdateOrders carries a function, so the receiver applies the
 * change to its own current orders.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders

sealed class OverviewOutput {
    data class UpdateOrders(val update: (Orders) -> Orders) : OverviewOutput()
    data class UpdateWarehouse(val warehouseId: Int) : OverviewOutput()
    data class ViewOrder(val orderId: Long) : OverviewOutput()
    object OpenSettings : OverviewOutput()
    object Logout : OverviewOutput()
    object OrdersAndSignatureSubmitted : OverviewOutput()
}

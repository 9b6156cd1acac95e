/*
 * Outcomes reported from the kiosk screen: the user viewing, selecting or unassigning an order,
 * and an order fetch that starts, returns assigned and location orders, or fails.
 */
package com.renlalio.extrasigner.workflow.kiosk

import com.renlalio.extrasigner.data.models.Order

sealed class KioskOutput {

    data class ViewOrder(val orderId: Long) : KioskOutput()

    data class UpdateOrderSelection(
        val orderId: Long,
        val selected: Boolean,
        val isWillCall: Boolean
    ) : KioskOutput()

    object RetrieveOrdersRequested : KioskOutput()

    data class RetrievedOrders(
        val assigned: List<Order>,
        val locations: List<Order>
    ) : KioskOutput()

    object FailedToRetrieveOrders : KioskOutput()

    data class OrderUnassigned(val orderId: Long) : KioskOutput()
}

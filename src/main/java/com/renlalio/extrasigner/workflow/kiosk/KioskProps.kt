/*
 * Immutable value holding two order lists, selected ids, edits, a loading flag, a refresh interval
 * and an optional warehouse id.
 */
package com.renlalio.extrasigner.workflow.kiosk

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit

data class KioskProps(
    val assigned: List<Order>,
    val location: List<Order>,
    val selections: Set<Long>,
    val edits: List<OrderEdit>,
    val retrievingOrders: Boolean,
    val refreshIntervalMs: Long,
    val warehouseId: Int?
)

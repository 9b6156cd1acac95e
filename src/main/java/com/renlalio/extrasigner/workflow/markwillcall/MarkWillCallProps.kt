/*
 * Carries the orders and their edits that the will-call screen displays.
 */
package com.renlalio.extrasigner.workflow.markwillcall

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit

data class MarkWillCallProps(
    val orders: List<Order>,
    val edits: List<OrderEdit>,
)

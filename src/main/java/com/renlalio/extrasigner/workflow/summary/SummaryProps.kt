/*
 * Input to the summary step: the chosen orders and any edits made to them.
 */
package com.renlalio.extrasigner.workflow.summary

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit

data class SummaryProps(
    val selectedOrders: List<Order>,
    val editsForSelectedOrders: List<OrderEdit>
)

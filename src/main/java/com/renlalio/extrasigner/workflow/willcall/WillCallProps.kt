/*
 * Bundles will-call input as pending and delivered order lists, edits, selected order ids and one
 * list state per list.
 */
package com.renlalio.extrasigner.workflow.willcall

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit
import com.renlalio.extrasigner.workflow.main.Orders

data class WillCallProps(
    val pending: List<Order>,
    val delivered: List<Order>,
    val edits: List<OrderEdit>,
    val selections: Set<Long>,
    val pendingListState: Orders.ModeOrders.WillCall.ListState,
    val deliveredListState: Orders.ModeOrders.WillCall.ListState
)

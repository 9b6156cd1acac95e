/*
 * Immutable input holding orders, their edits, selected Long ids, a delivered flag and a ListState
 * type nested under Orders.ModeOrders.WillCall.
 */
package com.renlalio.extrasigner.workflow.pagedorders

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit
import com.renlalio.extrasigner.workflow.main.Orders

data class PagedOrdersProps(
  val orders: List<Order>,
  val edits: List<OrderEdit>,
  val selections: Set<Long>,
  val delivered: Boolean,
  val listState: Orders.ModeOrders.WillCall.ListState
)

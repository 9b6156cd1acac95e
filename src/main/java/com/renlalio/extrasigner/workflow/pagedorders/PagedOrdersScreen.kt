/*
 * Render model combining orders, edits, selections and paging and refresh flags with nullable
 * error texts and callbacks; the order callbacks receive the whole Order, unlike the Long ids in
 * PagedOrdersOutput.
 */
package com.renlalio.extrasigner.workflow.pagedorders

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit

data class PagedOrdersScreen(
  val orders: List<Order>,
  val edits: List<OrderEdit>,
  val selections: Set<Long>,
  val paging: Boolean,
  val refreshing: Boolean,
  val pagingErrorMsg: String?,
  val refreshErrorMsg: String?,
  val onViewOrder: (Order) -> Unit,
  val onChangeOrderSelection: (Order, Boolean) -> Unit,
  val onRefresh:() -> Unit,
  val onRetryPage: () -> Unit,
  val onEndReached: () -> Unit,
  val onClearError: () -> Unit
)

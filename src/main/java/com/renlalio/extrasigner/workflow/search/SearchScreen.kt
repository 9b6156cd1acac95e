/*
 * Render model for the search UI: items, edits and selected order ids to show, plus callbacks the
 * view invokes on user actions.
 */
package com.renlalio.extrasigner.workflow.search

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit
import com.squareup.workflow1.ui.TextController

data class SearchScreen(
    val items: Set<SearchItem>,
    val edits: List<OrderEdit>,
    val selections: Set<Long>,
    val onViewOrder: (Order) -> Unit,
    val onOrderSelectionChanged: (orderId: Long, selected: Boolean, isWillCall: Boolean) -> Unit,
    val onSearch: (String) -> Unit,
    val onScan: () -> Unit,
    val onClearItems: () -> Unit,
    val onRemoveItem: (SearchItem) -> Unit,
    val invoice: TextController
)

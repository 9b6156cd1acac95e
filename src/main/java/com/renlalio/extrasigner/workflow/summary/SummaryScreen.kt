/*
 * Rendering shown as a modal over the overview container, holding the selected orders, their edits
 * and the callbacks that SummaryLayoutRunner invokes.
 */
package com.renlalio.extrasigner.workflow.summary

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit
import com.renlalio.extrasigner.workflow.overview.OverviewContainerScreen

/**
 * The callbacks are lambdas, so each rendering brings fresh handlers that showRendering
 * reattaches.
 */
data class SummaryScreen(
    val selectedOrders: List<Order>,
    val editsForSelectedOrders: List<OrderEdit>,
    val onViewOrder: (Order) -> Unit,
    val onDeselectOrder: (Order) -> Unit,
    val onSign: () -> Unit,
    val onCancel: () -> Unit
) : OverviewContainerScreen.OverviewModalScreen

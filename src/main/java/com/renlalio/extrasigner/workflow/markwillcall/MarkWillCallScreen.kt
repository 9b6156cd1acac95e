/*
 * Rendering for the mark-will-call modal, holding the selected orders, their edits and the
 * callbacks the layout runner calls with an order.
 */
package com.renlalio.extrasigner.workflow.markwillcall

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit
import com.renlalio.extrasigner.workflow.overview.OverviewContainerScreen

data class MarkWillCallScreen(val selectedOrders: List<Order>, val editsForSelectedOrders: List<OrderEdit>, val onViewOrder: (Order) -> Unit, val onMarkWillCall: (Order) -> Unit, val onCancel: (Order) -> Unit):
    OverviewContainerScreen.OverviewModalScreen

/*
 * Holds what kiosk mode shows (orders, edits, selections, busy and error state) and the callbacks
 * for viewing, selecting, refreshing, unassigning and clearing errors.
 */
package com.renlalio.extrasigner.workflow.kiosk

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit
import com.renlalio.extrasigner.workflow.overview.OverviewScreen

/**
 * Generated equality also compares the lambda fields, so newly created callbacks make otherwise
 * identical screens unequal.
 */
data class KioskScreen(
    val orders: List<Order>,
    val edits: List<OrderEdit>,
    val selections: Set<Long>,
    val retrievingOrders: Boolean,
    val unassigningOrder: Boolean,
    val errorMsg: String?,
    val onViewOrder: (order: Order) -> Unit,
    val onChangeOrderSelection: (id: Long, isChecked: Boolean, isWillCall: Boolean) -> Unit,
    val onRefresh: () -> Unit,
    val onUnassignOrder: (order: Order) -> Unit,
    val onClearError: () -> Unit
): OverviewScreen.ModeScreen

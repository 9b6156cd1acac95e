/*
 * Models will-call outputs as a closed set of value types: opening or selecting an order, changing
 * the viewed page, and refresh and paging requests, results and failures. Most variants carry a
 * delivered flag that names which of the two order lists they concern.
 */
package com.renlalio.extrasigner.workflow.willcall

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.workflow.main.Orders

/**
 * Because the class is sealed, a when over these variants can be exhaustive without an else
 * branch.
 */
sealed class WillCallOutput {
    data class ViewOrder(val orderId: Long) : WillCallOutput()
    data class UpdateOrderSelected(val orderId: Long, val selected: Boolean) : WillCallOutput()
    data class ViewedPageUpdated(val page: Orders.ModeOrders.WillCall.Page) : WillCallOutput()
    data class OrdersUpdated(val orders: List<Order>, val delivered: Boolean) : WillCallOutput()
    data class RefreshRequested(val delivered: Boolean) : WillCallOutput()
    data class RefreshFailed(val delivered: Boolean, val errorMsg: String) : WillCallOutput()
    data class ClearRefreshErrorRequested(val delivered: Boolean) : WillCallOutput()
    data class PageRequested(val delivered: Boolean) : WillCallOutput()
    data class PageFailed(val delivered: Boolean, val errorMsg: String) : WillCallOutput()
}

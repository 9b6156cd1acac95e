/*
 * Closed set of outputs: either singletons with no payload, or data classes carrying an order id,
 * a selection flag, an order list or an error message.
 */
package com.renlalio.extrasigner.workflow.pagedorders

import com.renlalio.extrasigner.data.models.Order

sealed class PagedOrdersOutput {
    data class ViewOrder(val orderId: Long) : PagedOrdersOutput()
    /**
     * Carries the target selection state explicitly.
     */
    data class ChangeOrderSelection(val orderId: Long, val selected: Boolean) : PagedOrdersOutput()
    data class OrdersUpdated(val orders: List<Order>) : PagedOrdersOutput()
    object RefreshRequested : PagedOrdersOutput()
    data class RefreshFailed(val errorMsg: String) : PagedOrdersOutput()
    object ClearRefreshErrorRequested : PagedOrdersOutput()
    object PageRequested : PagedOrdersOutput()
    data class PageFailed(val errorMsg: String) : PagedOrdersOutput()
}

/*
 * Models the kinds of row the order list shows: an order with its optional edit and selection
 * flag, an error, a loading notice and a divider.
 */
package com.renlalio.extrasigner.workflow.orderslist

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit

/**
 * Each subtype overrides data, defaulting to null.
 */
sealed class OrderListItem(open val data: Any?) {

    data class OrderItem(
        val order: Order,
        val edits: OrderEdit?,
        val selected: Boolean,
        override val data: Any? = null
    ) :
        OrderListItem(data)

    data class Error(
        val errorMsg: String,
        override val data: Any? = null
    ) : OrderListItem(data)

    data class Loading(
        val msg: String?,
        override val data: Any? = null
    ) : OrderListItem(data)

    data class Divider(
        val msg: String?,
        override val data: Any? = null
    ) : OrderListItem(data)
}

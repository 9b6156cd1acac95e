/*
 * Order step input: order, optional pending edit, another editable COD order selected.
 */
package com.renlalio.extrasigner.workflow.order

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit

data class OrderProps(
    val order: Order,
    val edit: OrderEdit?,
    val isAnotherEditableCodOrderSelected: Boolean
)

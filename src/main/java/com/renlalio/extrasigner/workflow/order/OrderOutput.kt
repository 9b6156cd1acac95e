/*
 * Results the order step reports upward: drop the edit, store a new edit, apply a payment update
 * to all, or go back.
 */
package com.renlalio.extrasigner.workflow.order

import com.renlalio.extrasigner.data.models.EditUpdate
import com.renlalio.extrasigner.data.models.OrderEdit

sealed class OrderOutput {
    object ClearOrderEdit : OrderOutput()

    data class UpdateOrderEdit(val edit: OrderEdit) : OrderOutput()

    data class ApplyPaymentTypeToAllSelected(val update: EditUpdate) : OrderOutput()

    object GoBack : OrderOutput()
}

/*
 * Adds output.orderId to the selections when output.selected is true and removes it otherwise,
 * leaving mode untouched.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.willcall.WillCallOutput

internal class WillCallSelectionUpdate(
    private val output: WillCallOutput.UpdateOrderSelected
) : (Orders) -> Orders {
    override fun invoke(orders: Orders) = orders.copy(
        selections = when (output.selected) {
            // Set semantics make repeats harmless: {4} plus 4 stays {4}.
            true -> orders.selections + output.orderId
            false -> orders.selections - output.orderId
        }
    )
}

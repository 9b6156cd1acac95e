/*
 * Adds or removes one order id in the selection set, as directed by the UpdateOrderSelection
 * output given at construction.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.kiosk.KioskOutput
import com.renlalio.extrasigner.workflow.main.Orders

internal class KioskOrderSelectionUpdate(private val output: KioskOutput) : (Orders) -> Orders {

    override fun invoke(orders: Orders): Orders {
        val updateSelection = (output as KioskOutput.UpdateOrderSelection)
        // Set plus and minus: re-selecting an already selected id, or deselecting an absent one,
        // leaves the set unchanged.
        val newSelections =
            if (updateSelection.selected) orders.selections + updateSelection.orderId else orders.selections - updateSelection.orderId

        return orders.copy(selections = newSelections)
    }
}

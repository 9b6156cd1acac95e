/*
 * Replaces the orders' whole selection set with the one given, dropping whatever was selected
 * before.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders

internal class SummarySelectionsUpdate(
    private val newSelections: Set<Long>
) : (Orders) -> Orders {
    override fun invoke(orders: Orders) = orders.copy(selections = newSelections)
}

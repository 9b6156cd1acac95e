/*
 * Drops an order the kiosk reports as unassigned from both the selections and the Kiosk mode's
 * assigned list.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.kiosk.KioskOutput
import com.renlalio.extrasigner.workflow.main.Orders

internal class KioskOrderUnassignedUpdate(private val output: KioskOutput) : (Orders) -> Orders {

    override fun invoke(orders: Orders): Orders {
        val orderUnassigned = (output as KioskOutput.OrderUnassigned)
        val selections = orders.selections - orderUnassigned.orderId
        val mode = orders.mode as Orders.ModeOrders.Kiosk
        // Every entry with that id is removed; an unknown id leaves both the list and the
        // selections unchanged.
        val assignedUpdated = mode.assigned.filter {
            it.id != orderUnassigned.orderId
        }

        return orders.copy(selections = selections, mode = mode.copy(assigned = assignedUpdated))
    }
}

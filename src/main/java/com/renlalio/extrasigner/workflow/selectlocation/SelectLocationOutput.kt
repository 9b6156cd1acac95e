/*
 * Results the selection workflow can emit: a chosen warehouse id, or cancellation.
 */
package com.renlalio.extrasigner.workflow.selectlocation

sealed class SelectLocationOutput {
    data class WarehouseSelected(val warehouseId: Int) : SelectLocationOutput()
    object Cancelled : SelectLocationOutput()
}

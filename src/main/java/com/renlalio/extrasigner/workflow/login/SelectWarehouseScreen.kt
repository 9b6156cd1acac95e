/*
 * Adapts a warehouse list to an AlertChoicesScreen: each warehouse's business name becomes a
 * choice, the picked name maps back to its id for onSelected, and cancelling is forwarded.
 */
package com.renlalio.extrasigner.workflow.login

import com.renlalio.extrasigner.data.models.Warehouse
import com.renlalio.extrasigner.workflow.alertchoices.AlertChoicesScreen

/**
 * A screen for selecting a warehouse.
 */
data class SelectWarehouseScreen(
  val warehouses: List<Warehouse>,
  val onSelected: (warehouseId: Int) -> Unit,
  val onCancelled: () -> Unit
) : AlertChoicesScreen {
  override val title: String
    get() = "Select warehouse"

  override val choices: List<String>
    get() = warehouses.map { it.businessName }

  override fun onChoice(choice: String) {
    // If names repeat, the first match wins. If no name matches, first throws
    // NoSuchElementException.
    val warehouseId = warehouses.first { it.businessName == choice }.id
    onSelected(warehouseId)
  }

  override fun onCancelled() {
    onCancelled.invoke()
  }
}

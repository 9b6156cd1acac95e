/*
 * Rendering for the warehouse picker, shown as an overview modal; the runner calls onSelected on a
 * row tap and onCancelled on back.
 */
package com.renlalio.extrasigner.workflow.selectlocation

import com.renlalio.extrasigner.data.models.Warehouse
import com.renlalio.extrasigner.workflow.overview.OverviewContainerScreen

data class SelectLocationScreen(
    val warehouses: List<Warehouse>,
    val onSelected: (Int) -> Unit,
    val onCancelled: () -> Unit
) : OverviewContainerScreen.OverviewModalScreen

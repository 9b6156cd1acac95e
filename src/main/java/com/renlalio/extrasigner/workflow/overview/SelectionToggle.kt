package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders

/**
 * 화면에 표시된 오더를 모두 selection 처리하고, 이미 모두 선택되어 있으면 해제해라~
 */
internal object SelectionToggle : (Orders) -> Orders {
    override fun invoke(orders: Orders): Orders {
        val visibleOrdersIds = orders.mode.visible.map { it.id }
        // Only visible ids change: with visible 1,2, selections {1,2,5} become {5}, and {5} become
        // {1,2,5}.
        val updateSelections = if (orders.isAllVisibleModeOrdersSelected) {
            orders.selections - visibleOrdersIds
        } else {
            orders.selections + visibleOrdersIds
        }

        return orders.copy(selections = updateSelections)
    }
}

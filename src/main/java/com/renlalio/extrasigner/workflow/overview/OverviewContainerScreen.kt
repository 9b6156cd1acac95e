package com.renlalio.extrasigner.workflow.overview

import com.squareup.workflow1.ui.modal.HasModals

/**
 * Contains [OverviewScreen] as the base screen with [OverviewModalScreen]s overlaid on top (modally).
 */
 data class OverviewContainerScreen(
    override val beneathModals: OverviewScreen,
    override val modals: List<OverviewModalScreen>
) : HasModals<OverviewScreen, OverviewContainerScreen.OverviewModalScreen> {
    /**
     * Marker for screens that may be stacked in modals above the overview; the first entry sits
     * lowest.
     */
    interface OverviewModalScreen
}

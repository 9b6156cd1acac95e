package com.renlalio.extrasigner.workflow.scanner

import com.renlalio.extrasigner.workflow.overview.OverviewContainerScreen

/**
 * The camera scanner modal: onScanned gets the decoded text, onDismissed a cancel or back press.
 */
data class ScannerScreen(
    val onScanned: (String) -> Unit,
    val onDismissed: () -> Unit
) : OverviewContainerScreen.OverviewModalScreen

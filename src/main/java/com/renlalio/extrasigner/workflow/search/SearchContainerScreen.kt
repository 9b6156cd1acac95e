/*
 * Shows the search screen beneath, with the scanner screen as its only modal when present and no
 * modals when it is null.
 */
package com.renlalio.extrasigner.workflow.search

import com.renlalio.extrasigner.workflow.scanner.ScannerScreen
import com.squareup.workflow1.ui.modal.HasModals

data class SearchContainerScreen(
    val searchScreen: SearchScreen,
    val scannerScreen: ScannerScreen?
): HasModals<SearchScreen, ScannerScreen> {

    override val beneathModals: SearchScreen = searchScreen

    override val modals: List<ScannerScreen> = listOfNotNull(scannerScreen)
}

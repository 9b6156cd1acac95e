/*
 * Bundles, as one immutable value, what the screen displays: a name, a mode sub-screen, a search
 * screen, two text amounts, busy and kiosk flags, an optional transient message, and callbacks for
 * each user action.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.search.SearchScreen

data class OverviewScreen(
    val tabletName: String,
    val modeScreen: ModeScreen,
    val searchScreen: SearchScreen,
    val codCollected: String,
    val codDue: String,
    val signEnabled: Boolean,
    val signing: Boolean,
    val submitting: Boolean,
    val selectionActionText: String,
    val transientMsg: OverviewState.TransientMessage?,
    val onClearTransientMsg: () -> Unit,
    val onRefresh: () -> Unit,
    val onLogout: () -> Unit,
    val onSelectionAction: () -> Unit,
    val onOpenSettings: () -> Unit,
    val onSign: () -> Unit,
    val onSelectWarehouse: () -> Unit,
    val kioskMode: Boolean,
) {
    /**
     * Declares no members, so any implementing type can fill modeScreen, and the caller decides
     * what each mode carries.
     */
    interface ModeScreen
}

/*
 * Pairs a paged orders screen for pending and delivered orders with an Int page-change callback,
 * as an OverviewScreen mode.
 */
package com.renlalio.extrasigner.workflow.willcall

import com.renlalio.extrasigner.workflow.overview.OverviewScreen
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersScreen

data class WillCallScreen(
    val pending: PagedOrdersScreen,
    val delivered: PagedOrdersScreen,
    val onPageChanged: (Int) -> Unit,
) : OverviewScreen.ModeScreen

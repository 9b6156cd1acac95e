/*
 * Input for the overview: the current orders and a Config.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.data.models.Config
import com.renlalio.extrasigner.workflow.main.Orders

data class OverviewProps(
        val orders: Orders,
        val config: Config
)

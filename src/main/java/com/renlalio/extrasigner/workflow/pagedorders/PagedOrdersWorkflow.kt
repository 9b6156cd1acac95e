package com.renlalio.extrasigner.workflow.pagedorders

import com.renlalio.extrasigner.data.models.Order

import kotlin.math.ceil

/* # Helpers */

// Number of pages needed to hold the orders, at 20 orders per page.
private fun List<Order>.numPages() = ceil(size.toFloat() / 20).toInt()

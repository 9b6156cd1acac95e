package com.renlalio.extrasigner.workflow.pagedorders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/* # State */

@Parcelize
data class PagedOrdersState(
    val numOrdersAvailable: Int
) : Parcelable

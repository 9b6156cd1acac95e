/*
 * Parcelable sealed states of one search result, keyed by an invoice string: loading, failed with
 * a message, or succeeded with an order.
 */
package com.renlalio.extrasigner.workflow.search

import android.os.Parcelable
import com.renlalio.extrasigner.data.models.Order
import kotlinx.parcelize.Parcelize

sealed class SearchItem constructor(
    open val invoice: String
) : Parcelable {
    @Parcelize
    data class Success constructor(val order: Order) : SearchItem(
        order.invoice ?: order.po!!
    )

    @Parcelize
    data class Loading constructor(override val invoice: String) : SearchItem(invoice)
    @Parcelize
    data class Failure constructor(override val invoice: String, val errorMsg: String) : SearchItem(invoice)
}

/*
 * Events the search workflow sends its parent: invoice searches and their results, scan requests,
 * item clearing or removal, and order selection or viewing.
 */
package com.renlalio.extrasigner.workflow.search

sealed class SearchOutput {
    data class SearchRequested(val invoice: String) : SearchOutput()
    data class SearchSuccess(val items: List<SearchItem.Success>) : SearchOutput()
    data class SearchFailure(val item: SearchItem.Failure): SearchOutput()

    object StartScanningRequested : SearchOutput()

    object ClearItemsRequested: SearchOutput()
    data class RemoveItemRequested(val item: SearchItem): SearchOutput()

    /**
     * Pairs the order id with its new selected state and its will-call flag.
     */
    data class UpdateOrderSelection(val orderId: Long, val selected: Boolean, val isWillCall: Boolean): SearchOutput()
    data class ViewOrderRequested(val orderId: Long): SearchOutput()
}

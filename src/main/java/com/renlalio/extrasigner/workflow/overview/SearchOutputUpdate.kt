/*
 * Routes each search output to the overview. Scan requests and selections of orders that are not
 * will-call open a modal in local state. Most other cases emit an UpdateOrders output that wraps a
 * transform over the parent's Orders, so the parent applies the change rather than this workflow.
 * Viewing an order emits ViewOrder with the order's id instead.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.search.SearchItem
import com.renlalio.extrasigner.workflow.search.SearchOutput
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.ui.TextController

internal class SearchOutputUpdate(private val output: SearchOutput) : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {
    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        when (output) {
            // Only the state changes here; no output is emitted, so the orders are untouched.
            SearchOutput.StartScanningRequested -> {
                updater.state = updater.state.copy(modal = OverviewState.Modal.Scanning)
            }
            is SearchOutput.SearchRequested -> {
                updater.setOutput(OverviewOutput.UpdateOrders(SearchRequestedOrdersUpdate(output)))
            }
            is SearchOutput.SearchSuccess -> {
                updater.setOutput(OverviewOutput.UpdateOrders(SearchSuccessOrdersUpdate(output)))
            }
            is SearchOutput.SearchFailure -> {
                updater.setOutput(OverviewOutput.UpdateOrders(SearchFailureOrdersUpdate(output)))
            }
            SearchOutput.ClearItemsRequested -> {
                // The transform keeps this updater so it can read the props' loaded orders when
                // the parent applies it. The reset below also clears the typed query in the same
                // action.
                updater.setOutput(OverviewOutput.UpdateOrders(ClearItemsOrdersUpdate(updater)))
                // reset the TextController
                updater.state = updater.state.copy(textController = TextController())
            }
            is SearchOutput.RemoveItemRequested -> {
                updater.setOutput(OverviewOutput.UpdateOrders(RemoveItemOrdersUpdate(output)))
            }
            is SearchOutput.UpdateOrderSelection -> {
                // orders that aren't will-call yet first show the modal to
                // mark them as will-call
                if (!output.isWillCall) {
                    // The modal opens, but the selection transform is still emitted below, so the
                    // selection change and the modal arrive together.
                    updater.state = updater.state.copy(
                        modal = OverviewState.Modal.MarkWillCall(output.orderId)
                    )
                }
                updater.setOutput(OverviewOutput.UpdateOrders(
                    UpdateOrderSelectionOrdersUpdate(output)
                ))
            }
            is SearchOutput.ViewOrderRequested -> {
                // find the matching order among the successful search items
                val order = updater.props.orders.searchItems
                    .filterIsInstance<SearchItem.Success>()
                    .map { it.order }
                    .first { it.id == output.orderId }
                // Only the id goes out in the output; the order is looked up among the Success
                // items of the props' search items.
                updater.setOutput(OverviewOutput.ViewOrder(order.id))
            }
        }
    }
}

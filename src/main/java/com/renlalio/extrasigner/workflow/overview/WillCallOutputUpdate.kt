/*
 * Maps each WillCallOutput to an overview output without changing overview state. ViewOrder is
 * forwarded as OverviewOutput.ViewOrder with the same id. Every other case is wrapped in a
 * matching Orders transformer and emitted as UpdateOrders, so the orders change happens wherever
 * that output is handled. The transformers that touch mode cast it to WillCall, so they rely on
 * the orders still being in will-call mode when applied.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.willcall.WillCallOutput
import com.squareup.workflow1.WorkflowAction

internal class WillCallOutputUpdate(
    private val output: WillCallOutput
) : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {
    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        when (output) {
            is WillCallOutput.ViewOrder -> {
                // Only this branch emits something other than UpdateOrders; the order id is passed
                // through unchanged.
                updater.setOutput(
                    OverviewOutput.ViewOrder(
                        orderId = output.orderId
                    )
                )
            }
            is WillCallOutput.UpdateOrderSelected -> {
                // Adds or removes one id from the selections depending on output.selected.
                updater.setOutput(
                    OverviewOutput.UpdateOrders(
                        WillCallSelectionUpdate(output)
                    )
                )
            }
            is WillCallOutput.ViewedPageUpdated -> {
                // Switches which will-call page is being viewed.
                updater.setOutput(
                    OverviewOutput.UpdateOrders(
                        WillCallViewedPageUpdate(output)
                    )
                )
            }
            is WillCallOutput.OrdersUpdated -> {
                updater.setOutput(
                    OverviewOutput.UpdateOrders(
                        WillCallOrdersUpdate(output)
                    )
                )
            }
            is WillCallOutput.RefreshRequested -> {
                // RefreshRequested, RefreshFailed and ClearRefreshErrorRequested each change only
                // the list state of the list picked by their delivered flag.
                updater.setOutput(
                    OverviewOutput.UpdateOrders(
                        WillCallRefreshRequestUpdate(output)
                    )
                )
            }
            is WillCallOutput.RefreshFailed -> {
                updater.setOutput(
                    OverviewOutput.UpdateOrders(
                        WillCallRefreshFailureUpdate(output)
                    )
                )
            }
            is WillCallOutput.ClearRefreshErrorRequested -> {
                updater.setOutput(
                    OverviewOutput.UpdateOrders(
                        WillCallClearRefreshErrorUpdate(output)
                    )
                )
            }
            is WillCallOutput.PageRequested -> {
                // A page request moves that list to Paging; a page failure moves it to PagingError
                // with the message.
                updater.setOutput(
                    OverviewOutput.UpdateOrders(
                        WillCallPageRequestUpdate(output)
                    )
                )
            }
            is WillCallOutput.PageFailed -> {
                updater.setOutput(
                    OverviewOutput.UpdateOrders(
                        WillCallPageFailureUpdate(output)
                    )
                )
            }
        }
    }
}

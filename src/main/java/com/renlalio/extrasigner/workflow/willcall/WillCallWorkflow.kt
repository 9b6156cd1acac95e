/*
 * Builds the will call screen from two child lists that are fed the same edits and selections.
 * Each child's output is routed back up through one action, and swipes between the two pages
 * become a viewed page output. Both children are of one workflow type and are kept apart by their
 * render keys.
 */
package com.renlalio.extrasigner.workflow.willcall

import com.renlalio.extrasigner.util.setOutput
import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersOutput
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersProps
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersWorkflow
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.action

import javax.inject.Inject

/**
 * Renders the pending and the delivered list, each by its own PagedOrdersWorkflow, and tags every
 * output of a list with that list's delivered flag.
 */
class WillCallWorkflow @Inject constructor(
    private val pendingWorkflow: PagedOrdersWorkflow,
    private val deliveredWorkflow: PagedOrdersWorkflow
) : StatelessWorkflow<WillCallProps, WillCallOutput, WillCallScreen>() {

    /**
     * Page 0 maps to PENDING, and any other page number, not just 1, maps to DELIVERED.
     */
    override fun render(
        props: WillCallProps,
        context: RenderContext
    ): WillCallScreen {
        // The keys must differ, because two children of the same workflow type under one key
        // cannot be rendered side by side.
        val pending = context.renderChild(
            pendingWorkflow,
            PagedOrdersProps(props.pending, props.edits, props.selections, false, props.pendingListState),
            key = "pending"
        ) { pagedOrdersOutput(it, delivered = false) }
        val delivered = context.renderChild(
            deliveredWorkflow,
            PagedOrdersProps(props.delivered, props.edits, props.selections, true, props.deliveredListState),
            key = "delivered"
        ) { pagedOrdersOutput(it, delivered = true) }

        // Page positions follow the tab titles of WillCallLayoutRunner: 0 is Pending, 1 Delivered.
        return WillCallScreen(pending, delivered) { page ->
            context.setOutput(
                WillCallOutput.ViewedPageUpdated(
                    if (page == 0) Orders.ModeOrders.WillCall.Page.PENDING
                    else Orders.ModeOrders.WillCall.Page.DELIVERED
                )
            )
        }
    }

    /**
     * Order views and selection changes pass on by order id alone. Every other output gets the
     * list's delivered flag added, so a RefreshRequested from the delivered list becomes
     * RefreshRequested(true).
     */
    private fun pagedOrdersOutput(output: PagedOrdersOutput, delivered: Boolean) = action("paged orders output") {
        // The when is an expression with no else branch, so a new PagedOrdersOutput case fails to
        // compile until it is mapped here.
        setOutput(
            when (output) {
                is PagedOrdersOutput.ViewOrder -> WillCallOutput.ViewOrder(output.orderId)
                is PagedOrdersOutput.ChangeOrderSelection ->
                    WillCallOutput.UpdateOrderSelected(output.orderId, output.selected)
                is PagedOrdersOutput.OrdersUpdated -> WillCallOutput.OrdersUpdated(output.orders, delivered)
                PagedOrdersOutput.RefreshRequested -> WillCallOutput.RefreshRequested(delivered)
                is PagedOrdersOutput.RefreshFailed -> WillCallOutput.RefreshFailed(delivered, output.errorMsg)
                PagedOrdersOutput.ClearRefreshErrorRequested -> WillCallOutput.ClearRefreshErrorRequested(delivered)
                PagedOrdersOutput.PageRequested -> WillCallOutput.PageRequested(delivered)
                is PagedOrdersOutput.PageFailed -> WillCallOutput.PageFailed(delivered, output.errorMsg)
            }
        )
    }
}

/*
 * Binds a SummaryScreen to the summary layout. The constructor sets up the order list and button
 * labels once, and showRendering runs for every new rendering. Each rendering replaces the list
 * contents, reattaches the click and back-press callbacks, and rebuilds the warning text from the
 * selected orders.
 */
package com.renlalio.extrasigner.workflow.summary

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.ui.MaxHeightRecyclerView
import com.renlalio.extrasigner.workflow.orderslist.OrderAdapter
import com.renlalio.extrasigner.workflow.orderslist.OrderListItem
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.backPressedHandler
import kotlinx.android.extensions.LayoutContainer

class SummaryLayoutRunner(
    override val containerView: View
) : LayoutRunner<SummaryScreen>, LayoutContainer {

    /**
     * Created once per view and reused for every rendering; showRendering only swaps its list and
     * callbacks.
     */
    private val adapter: OrderAdapter = OrderAdapter(
        isSummaryScreen = true
    )

    init {
        val orderList = containerView.findViewById<MaxHeightRecyclerView>(R.id.order_list)
        val context = containerView.context
        // The layout must give the list a LinearLayoutManager, or this cast throws; the dividers
        // follow its orientation.
        val orientation = (orderList.layoutManager as LinearLayoutManager).orientation

        orderList.addItemDecoration(DividerItemDecoration(context, orientation))
        orderList.adapter = adapter

        // Only use one ViewHolder per OrderListItem. If any items change then just re-render the
        // whole list.
        (orderList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Labels are set once here; only the click listeners change per rendering.
        containerView.findViewById<TextView>(R.id.cancel).text = "CANCEL"
        containerView.findViewById<TextView>(R.id.sign).text = "SIGN"
    }

    override fun showRendering(
        rendering: SummaryScreen,
        viewEnvironment: ViewEnvironment
    ) {
        // Close on back press.
        containerView.backPressedHandler = rendering.onCancel

        adapter.submitList(
            rendering.selectedOrders.map { order ->
                val edit = rendering.editsForSelectedOrders.firstOrNull { it.id == order.id }

                OrderListItem.OrderItem(
                    order = order,
                    edits = edit,
                    selected = true
                )
            }
        )
        adapter.onOrderClicked = rendering.onViewOrder
        // The new selection flag is ignored, so any toggle on a row deselects that order.
        adapter.onOrderSelectedChanged = { order, _ -> rendering.onDeselectOrder(order) }

        val warnings = mutableListOf<String>()
        // The mixed warning needs at least one delivered and one pending order; with one of each,
        // this warning and the next both appear.
        if (rendering.selectedOrders.any { it.delivered }) {
            if (rendering.selectedOrders.any { !it.delivered }) {
                warnings += "Both pending and delivered orders are selected."
            }
        }
        if (rendering.selectedOrders.any { it.delivered }) {
            warnings += "An already delivered order will be signed for again."
        }
        // Two orders with different business_name values give size 2 and the warning; an empty
        // selection gives 0.
        if (rendering.selectedOrders.distinctBy { it.business_name }.size > 1) {
            warnings += "Orders from multiple customers are selected."
        }

        containerView.findViewById<TextView>(R.id.warning).apply {
            text = warnings.joinToString(separator = "\n")
            // Hidden when no warning applies, so an empty text leaves no blank space.
            visibility = if (warnings.isEmpty()) View.GONE else View.VISIBLE
        }

        containerView.findViewById<View>(R.id.cancel).setOnClickListener { rendering.onCancel() }

        containerView.findViewById<View>(R.id.sign).setOnClickListener { rendering.onSign() }
    }

    /**
     * Inflates screen_summary and makes one runner per inflated view, which then receives later
     * renderings.
     */
    companion object : ViewFactory<SummaryScreen> by LayoutRunner.bind(
        layoutId = R.layout.screen_summary,
        constructor = { view: View -> SummaryLayoutRunner(view) }
    )
}

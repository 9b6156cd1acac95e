/*
 * Shows a modal for a set of selected orders, listing them with any matching edits and warning
 * about risky selections before the user confirms or cancels. The constructor runs once per
 * inflated view and sets up the order list and the button labels. After that, each call to
 * showRendering resubmits the list, rebinds the back, cancel and mark handlers and rebuilds the
 * warning text. The single adapter is the shared state between the two steps.
 */
package com.renlalio.extrasigner.workflow.markwillcall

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

class MarkWillCallLayoutRunner(override val containerView: View):
        LayoutRunner<MarkWillCallScreen>, LayoutContainer {
    private val adapter = OrderAdapter()

    init {
        val orderList = containerView.findViewById<MaxHeightRecyclerView>(R.id.order_list)
        // Casts the list's layout manager to LinearLayoutManager, so the layout must supply one;
        // the divider follows that manager's orientation.
        orderList.addItemDecoration(DividerItemDecoration(containerView.context, (orderList.layoutManager as LinearLayoutManager).orientation))
        orderList.adapter = adapter
        (orderList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        containerView.findViewById<TextView>(R.id.cancel).text = "CANCEL"
        containerView.findViewById<TextView>(R.id.mark).text = "MARK WILL CALL"
    }

    override fun showRendering(rendering: MarkWillCallScreen, viewEnvironment: ViewEnvironment) {
        // Each order is paired with the first edit whose id equals the order id, or null if none
        // matches.
        adapter.submitList(rendering.selectedOrders.map {
            OrderListItem.OrderItem(it, rendering.editsForSelectedOrders.firstOrNull { edit -> edit.id ==  it.id}, true)
        })
        // The back, cancel and mark handlers all pass selectedOrders.first(), so they throw if the
        // list is empty when fired.
        containerView.backPressedHandler = { rendering.onCancel(rendering.selectedOrders.first()) }
        adapter.onOrderClicked = rendering.onViewOrder
        adapter.onOrderSelectedChanged = null

        // Example: one delivered and one pending order from two different business names yield all
        // three lines. The mixed case also meets the delivered check on its own. The view is
        // hidden when no line applies.
        containerView.findViewById<TextView>(R.id.mark_warning).text = mutableListOf<String>().apply {
            if(rendering.selectedOrders.any { it.delivered } && rendering.selectedOrders.any { !it.delivered }) {
                add("Both pending and delivered orders are selected.")
            }
            if(rendering.selectedOrders.any { it.delivered }) {
                add("An already delivered order will be signed for again.")
            }
            if(rendering.selectedOrders.distinctBy { it.business_name }.size > 1) {
                add("Orders from multiple customers are selected.")
            }
        }.joinToString(separator = "\n").apply { containerView.findViewById<TextView>(R.id.mark_warning).visibility = if(isEmpty()) View.GONE else View.VISIBLE }
        containerView.findViewById<View>(R.id.cancel).setOnClickListener { rendering.onCancel(rendering.selectedOrders.first()) }
        containerView.findViewById<View>(R.id.mark).setOnClickListener { rendering.onMarkWillCall(rendering.selectedOrders.first()) }
    }

    /**
     * The companion serves as this screen's ViewFactory, inflating screen_mark_will_call and
     * building a runner around that view.
     */
    companion object: ViewFactory<MarkWillCallScreen> by LayoutRunner.bind(R.layout.screen_mark_will_call, ::MarkWillCallLayoutRunner)
}

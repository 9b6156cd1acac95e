/*
 * Shows a PagedOrdersScreen as a swipe-to-refresh list of orders, with an optional trailing
 * loading or error row and a snackbar for refresh errors. Each showRendering call rebuilds the
 * list items and rewires the adapter and refresh callbacks to the newest rendering. It then shows,
 * replaces or dismisses the error snackbar, which is the main state kept between renderings.
 */
package com.renlalio.extrasigner.workflow.pagedorders

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.util.getText
import com.renlalio.extrasigner.workflow.orderslist.OrderAdapter
import com.renlalio.extrasigner.workflow.orderslist.OrderListItem
import com.google.android.material.snackbar.Snackbar
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import io.github.tonnyl.light.Light
import kotlinx.android.extensions.LayoutContainer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class PagedOrdersLayoutRunner(override val containerView: View) : LayoutRunner<PagedOrdersScreen>,
    LayoutContainer {

    companion object: ViewFactory<PagedOrdersScreen> by LayoutRunner.bind(
        R.layout.screen_paged_orders,
        ::PagedOrdersLayoutRunner
    )

    private val order_list = containerView.findViewById<RecyclerView>(R.id.order_list)
    private val swipe_refresh = containerView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)

    private val adapter = OrderAdapter()

    private var errorSnackbar: Snackbar? = null

    private lateinit var onErrorManuallyDismissed: () -> Unit

    init {
        order_list.addItemDecoration(
            DividerItemDecoration(
                containerView.context,
                (order_list.layoutManager as LinearLayoutManager).orientation
            )
        )
        order_list.adapter = adapter
        (order_list.itemAnimator as SimpleItemAnimator).apply {
            // Turning off change animations stops rows that are re-submitted on every rendering
            // from flashing when the adapter reports them as changed.
            this.supportsChangeAnimations = false
        }
    }

    override fun showRendering(rendering: PagedOrdersScreen, viewEnvironment: ViewEnvironment) {
        swipe_refresh.isRefreshing = rendering.refreshing
        // The listener is replaced on each rendering, so a pull calls the current rendering's
        // onRefresh, and does nothing when that is null.
        swipe_refresh.setOnRefreshListener { rendering.onRefresh?.invoke() }

        // Each order is paired with the edit whose id matches, or null if there is none, and is
        // marked selected if its id is in selections.
        val listItems = rendering.orders.map { order ->
            OrderListItem.OrderItem(
                order,
                edits = rendering.edits.find { edit -> edit.id == order.id },
                selected = rendering.selections.contains(order.id)
            )
        }.toMutableList<OrderListItem>().apply {
            // Paging wins: if paging is true, the loading row is added even when a paging error is
            // also set, so at most one extra row is appended.
            when {
                rendering.paging -> {
                    add(OrderListItem.Loading(msg = "Loading more orders..."))
                }
                rendering.pagingErrorMsg != null -> {
                    add(OrderListItem.Error(errorMsg = rendering.pagingErrorMsg))
                }
            }
        }

        adapter.onOrderClicked = { rendering.onViewOrder(it) }
        adapter.onOrderSelectedChanged = { order, isSelected -> rendering.onChangeOrderSelection(order, isSelected) }
        adapter.onErrorClicked = { rendering.onRetryPage() }
        adapter.onEndReached = { rendering.onEndReached() }
        adapter.submitList(listItems)

        // This is kept in a field, not captured, so the snackbar callback, which can outlive this
        // rendering, calls the newest onClearError.
        onErrorManuallyDismissed = rendering.onClearError

        if(rendering.refreshErrorMsg == null) {
            errorSnackbar?.dismiss()
            errorSnackbar = null
        } else if(errorSnackbar?.getText() != rendering.refreshErrorMsg) {
            val newErrorSnackbar = Light.error(containerView, rendering.refreshErrorMsg, Snackbar.LENGTH_INDEFINITE).apply {
                addCallback(
                    object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            // Only a user swipe clears the error in the workflow; dismissals made
                            // from code, such as the one above, do not.
                            if (event == DISMISS_EVENT_SWIPE)
                                onErrorManuallyDismissed()
                        }
                    }
                )
            }
            newErrorSnackbar.show()
            errorSnackbar = newErrorSnackbar
        }
    }
}

/*
 * Turns each KioskScreen rendering into an order list with swipe-to-unassign, per-order selection,
 * pull-to-refresh and an indefinite error snackbar. The init block sets up the RecyclerView once.
 * showRendering then runs for every rendering, rebuilding the list items and rebinding each
 * callback to that rendering's handlers. The snackbar and its dismissal handler are kept between
 * renderings, so an unchanged error message is not shown again.
 */
package com.renlalio.extrasigner.workflow.kiosk

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.ui.SwipeCallback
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

private val View.order_list get() = findViewById<RecyclerView>(R.id.order_list)
private val View.swipe_refresh get() = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)

class KioskLayoutRunner(
    override val containerView: View
) : LayoutRunner<KioskScreen>, LayoutContainer {

    private val adapter = OrderAdapter()

    private val swipeHelper = SwipeCallback<OrderListItem>(adapter)

    // Reassigned on every rendering, so a swipe on an older snackbar still reports to the newest
    // rendering's onClearError.
    private lateinit var onErrorManuallyDismissed: () -> Unit

    init {
        // The cast requires the layout to give order_list a LinearLayoutManager, and the dividers
        // follow its orientation.
        containerView.order_list.addItemDecoration(
            DividerItemDecoration(
                containerView.context,
                (containerView.order_list.layoutManager as LinearLayoutManager).orientation
            )
        )

        val itemTouchHelper = ItemTouchHelper(swipeHelper)
        itemTouchHelper.attachToRecyclerView(containerView.order_list)

        containerView.order_list.adapter = adapter
        (containerView.order_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private var errorSnackbar: Snackbar? = null

    override fun showRendering(
        rendering: KioskScreen,
        viewEnvironment: ViewEnvironment
    ) {
        // Each order gets the first edit with a matching id, or null, and is marked selected if
        // its id is in selections; for example, order 7 with edits for 7 and 9 gets the edit for
        // 7.
        val items = rendering.orders.map { order ->
            OrderListItem.OrderItem(
                order = order,
                edits = rendering.edits.firstOrNull { it.id == order.id },
                selected = rendering.selections.contains(order.id)
            )
        }

        // Handlers are rebound on each call because they capture this rendering.
        swipeHelper.setOnSwipe {
            rendering.onUnassignOrder((it as OrderListItem.OrderItem).order)
        }

        adapter.onOrderClicked = rendering.onViewOrder
        // Because will_call is compared to true, a null will_call is passed as false.
        adapter.onOrderSelectedChanged = { order, isChecked ->
            rendering.onChangeOrderSelection(order.id, isChecked, order.will_call == true)
        }

        adapter.submitList(items)

        // The spinner mirrors the rendering's state, so it stops only when a later rendering
        // reports that retrieval is done.
        containerView.swipe_refresh.isRefreshing = rendering.retrievingOrders
        containerView.swipe_refresh.setOnRefreshListener { rendering.onRefresh() }

        onErrorManuallyDismissed = rendering.onClearError

        // A cleared error dismisses the snackbar and drops the reference, so a later error builds
        // a new one.
        if (rendering.errorMsg == null) {
            errorSnackbar?.dismiss()
            errorSnackbar = null
        } else if (errorSnackbar?.getText() != rendering.errorMsg) {
            // A new snackbar is built only when the message differs from the current snackbar's
            // text, so repeated renderings of the same error do not stack snackbars.
            errorSnackbar = Light
                .error(
                    containerView,
                    rendering.errorMsg,
                    Snackbar.LENGTH_INDEFINITE
                )
                .apply {
                    addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(
                            transientBottomBar: Snackbar,
                            event: Int
                        ) {
                            // Other dismiss events, including the dismiss() above on a cleared
                            // error, leave the error in place.
                            if (event == DISMISS_EVENT_SWIPE) {
                                // If the user swiped the snackbar away, don't show it again on the next screen update.
                                onErrorManuallyDismissed()
                            }
                        }
                    })
                    show()
                }
        }
    }

    // The companion is the ViewFactory that inflates screen_kiosk and hands it to a new
    // KioskLayoutRunner.
    companion object : ViewFactory<KioskScreen> by LayoutRunner.bind(
        R.layout.screen_kiosk,
        ::KioskLayoutRunner
    )
}

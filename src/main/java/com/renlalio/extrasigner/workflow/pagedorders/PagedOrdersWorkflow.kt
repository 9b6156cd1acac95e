/*
 * Drives a paged order list whose orders and list state belong to the parent. Render starts a
 * refresh worker, a page worker or an error-clearing timer according to props.listState. Each
 * result or user event becomes an output that the parent uses to update the orders and the list
 * state. The only local state is the server's last reported order total, which limits end-of-list
 * paging.
 */
package com.renlalio.extrasigner.workflow.pagedorders

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.util.sendAction
import com.renlalio.extrasigner.util.setOutput
import com.renlalio.extrasigner.workflow.main.Orders.ModeOrders.WillCall.ListState.Paging
import com.renlalio.extrasigner.workflow.main.Orders.ModeOrders.WillCall.ListState.PagingError
import com.renlalio.extrasigner.workflow.main.Orders.ModeOrders.WillCall.ListState.Refreshing
import com.renlalio.extrasigner.workflow.main.Orders.ModeOrders.WillCall.ListState.Waiting
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersOutput.ChangeOrderSelection
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersOutput.ClearRefreshErrorRequested
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersOutput.OrdersUpdated
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersOutput.PageFailed
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersOutput.PageRequested
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersOutput.RefreshFailed
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersOutput.RefreshRequested
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersOutput.ViewOrder
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.ui.toParcelable
import com.squareup.workflow1.ui.toSnapshot
import javax.inject.Inject

import kotlin.math.ceil

class PagedOrdersWorkflow @Inject constructor(
  private val pageOrdersWorkerFactory: PageOrdersWorker.Factory,
  private val refreshOrdersWorkerFactory: RefreshOrdersWorker.Factory
) : StatefulWorkflow<
  PagedOrdersProps,
  PagedOrdersState,
  PagedOrdersOutput,
  PagedOrdersScreen
  >() {

  // With no snapshot the count starts at Int.MAX_VALUE, so onEndReached may request pages until
  // the first worker result reports the real total.
  override fun initialState(
    props: PagedOrdersProps,
    snapshot: Snapshot?
  ): PagedOrdersState =
    snapshot?.toParcelable<PagedOrdersState>() ?: PagedOrdersState(Int.MAX_VALUE)

  override fun render(
    props: PagedOrdersProps,
    state: PagedOrdersState,
    context: RenderContext
  ): PagedOrdersScreen {
    when (props.listState) {
      is Waiting -> {
        // Clear a shown refresh error after a short delay
        props.listState.refreshErrorMsg?.let {
          // The worker is keyed by "clear error", so later renders with the error still shown keep
          // the same timer rather than restarting it; when it fires, the parent is asked to clear
          // the message.
          context.runningWorker(
            Worker.timer(ERROR_DURATION_MS),
            "clear error"
          ) {
            clearRefreshError()
          }
        }
      }
      Refreshing -> {
        // Refetches as many pages as are loaded, but at least one, so a refresh keeps the list
        // length: 45 orders give ceil(45/20) = 3 pages, and an empty list still gives 1.
        context.runningWorker(
          refreshOrdersWorkerFactory.create(
            props.delivered,
            props.orders.numPages().coerceAtLeast(1)
          ),
        ) {
          handleRefreshResult(it)
        }
      }
      Paging -> {
        // The page number passed is the count of loaded pages, which matches the 0-based pages the
        // refresh worker fetches: with 40 orders (2 pages) it asks for page 2.
        context.runningWorker(
          pageOrdersWorkerFactory.create(
            props.delivered,
            props.orders.numPages()
          )
        ) {
          handlePageResult(it)
        }
      }
      is PagingError -> {}
    }

    // Only the Waiting state allows end-of-list paging, so reaching the end while a page or
    // refresh runs sends nothing; onRetryPage has no such check.
    return PagedOrdersScreen(
      orders = props.orders,
      edits = props.edits,
      selections = props.selections,
      paging = props.listState is Paging,
      refreshing = props.listState is Refreshing,
      pagingErrorMsg = (props.listState as? PagingError)?.errorMsg?.let {
        "Error retrieving more orders: $it"
      },
      refreshErrorMsg = (props.listState as? Waiting)
        ?.refreshErrorMsg
        ?.let {
          "Error refreshing orders: $it"
        },
      onViewOrder = { order -> context.setOutput(ViewOrder(order.id)) },
      onChangeOrderSelection = { order, checked ->
        context.setOutput(ChangeOrderSelection(order.id, checked))
      },
      onRefresh = {
        context.setOutput(RefreshRequested)
      },
      onRetryPage = {
        context.sendAction(page())
      },
      onEndReached = {
        if (props.listState is Waiting
          && props.orders.size < state.numOrdersAvailable
        )
          context.sendAction(page())
      },
      onClearError = {
        context.sendAction(clearRefreshError())
      }
    )
  }

  // A refresh replaces the whole order list with the worker's result and stores the new total; a
  // failure only reports the message and keeps the old count.
  private fun handleRefreshResult(
    result: RefreshOrdersWorker.Result
  ) = action {
    if (result is RefreshOrdersWorker.Result.Success) {
      setOutput(
        OrdersUpdated(
          result.orders
        )
      )
      state = state.copy(
        numOrdersAvailable = result.numOrdersAvailable
      )
    } else if (result is RefreshOrdersWorker.Result.Failure) {
      setOutput(RefreshFailed(result.errorMsg))
    }
  }

  fun page() = action {
    setOutput(PageRequested)
  }

  // Unlike a refresh, a successful page is appended to props.orders as they stand when the result
  // arrives.
  private fun handlePageResult(
    result: PageOrdersWorker.Result
  ) = action {
    if (result is PageOrdersWorker.Result.Success) {
      setOutput(
        OrdersUpdated(
          props.orders + result.orders
        )
      )
      state = state.copy(
        numOrdersAvailable = result.numOrdersAvailable
      )
    } else if (result is PageOrdersWorker.Result.Failure) {
      setOutput(PageFailed(result.errorMsg))
    }
  }

  fun clearRefreshError() = action("clear error") {
    setOutput(ClearRefreshErrorRequested)
  }

  // Parcels the state so the server total is kept across restoration rather than reset to
  // Int.MAX_VALUE.
  override fun snapshotState(state: PagedOrdersState): Snapshot? {
    return state.toSnapshot()
  }

  companion object {
    private const val ERROR_DURATION_MS = 2000L
  }
}

/* # Helpers */

// Number of pages needed to hold the orders, at 20 orders per page.
private fun List<Order>.numPages() = ceil(size.toFloat() / 20).toInt()

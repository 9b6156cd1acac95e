/*
 * Drives the kiosk order list as a Square Workflow. The order lists, edits and selections come
 * from props owned by the parent, while state holds only an error message, the order being
 * unassigned and a refresh timestamp. Render starts workers for a periodic refresh timer, an order
 * fetch, an error-clearing timer and an unassign call, and their results become actions that
 * update state and emit outputs. A fetch only runs once props report retrievingOrders, so refresh
 * requests go to the parent as outputs. State is saved and restored as a parcelable snapshot.
 */
package com.renlalio.extrasigner.workflow.kiosk

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.util.sendAction
import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.ui.toParcelable
import com.squareup.workflow1.ui.toSnapshot
import javax.inject.Inject

class KioskWorkflow @Inject constructor(
    private val retrieveOrdersWorkerFactory: RetrieveOrdersWorker.Factory,
    private val unassignOrderWorkerFactory: UnassignOrderWorker.Factory,
) : StatefulWorkflow<KioskProps, KioskState, KioskOutput, KioskScreen>() {

    /**
     * Without a snapshot, the state starts with no error and no pending unassign, and refreshMilis
     * set to now, which keys the first refresh timer.
     */
    override fun initialState(props: KioskProps, snapshot: Snapshot?): KioskState {
        return snapshot?.toParcelable<KioskState>()
            ?: KioskState(
                errorMsg = null,
                unassigningOrderId = null,
                refreshMilis = System.currentTimeMillis(),
            )
    }

    override fun render(
        props: KioskProps,
        state: KioskState,
        context: RenderContext,
    ): KioskScreen {
        // periodic refresh of the orders
        context.runningWorker(
            worker = Worker.timer(delayMs = props.refreshIntervalMs, key = "refresh ${state.refreshMilis}")
        ) {
            // The timer key includes refreshMilis, so each fetch result that resets it swaps in a
            // new timer and the interval counts from the last result. Firing only asks the parent
            // to fetch.
            retrieveOrders()
        }

        // retrieve orders
        if (props.retrievingOrders) {
            // Runs only while the parent keeps retrievingOrders true, so the parent must clear it
            // after the RetrievedOrders or FailedToRetrieveOrders output.
            context.runningWorker(
                worker = retrieveOrdersWorkerFactory.create(props.warehouseId),
            ) { res ->
                handleRetrieveOrdersResult(res)
            }
        }

        // clear error
        if (state.errorMsg != null) {
            // The worker key stays fixed, so replacing one error with another does not restart the
            // timer. The newer message is cleared when the first timer ends.
            context.runningWorker(
                worker = Worker.timer(ERROR_DURATION_MS),
                key = "clear error",
            ) {
                clearError()
            }
        }

        // unassign order
        if (state.unassigningOrderId != null) {
            // Runs while an id is pending. Both result branches clear the id, which stops the
            // worker on the next render.
            context.runningWorker(
                worker = unassignOrderWorkerFactory.create(state.unassigningOrderId),
            ) { res ->
                handleUnassignOrderResult(res)
            }
        }

        //render screen
        val assignedWithoutSigned = props.assigned
            .filter { it.signed != true }

        // Treats a null signed flag as unsigned. distinctBy keeps the first copy, so the assigned
        // version wins: assigned [A unsigned, B signed] plus location [A, C] gives [A, C].
        val allOrders = (assignedWithoutSigned + props.location)
            .distinctBy { it.id }
        return KioskScreen(
            orders = allOrders,
            edits = props.edits,
            selections = props.selections,
            retrievingOrders = props.retrievingOrders,
            unassigningOrder = state.unassigningOrderId != null,
            errorMsg = state.errorMsg,
            onViewOrder = { order ->
                context.setOutput(KioskOutput.ViewOrder(order.id))
            },
            onChangeOrderSelection = { orderId, checked, isWillCall ->
                context.setOutput(KioskOutput.UpdateOrderSelection(orderId, checked, isWillCall))
            },
            onRefresh = {
                context.sendAction(retrieveOrders())
            },
            onUnassignOrder = { order ->
                context.sendAction(unassignOrder(order))
            },
            onClearError = {
                context.sendAction(clearError())
            }
        )
    }

    private fun handleRetrieveOrdersResult(
        result: RetrieveOrdersWorker.Result
    ) = action("handle retrieve order result") {
        // Both branches then reset refreshMilis, which restarts the periodic refresh timer.
        state = when (result) {
            is RetrieveOrdersWorker.Result.Success -> {
                setOutput(KioskOutput.RetrievedOrders(result.assigned, result.location))
                state.copy(errorMsg = null)
            }

            is RetrieveOrdersWorker.Result.Failure -> {
                setOutput(KioskOutput.FailedToRetrieveOrders)
                state.copy(errorMsg = "Error retrieving orders: ${result.errorMsg}")
            }
        }.copy(
            refreshMilis = System.currentTimeMillis()
        )
    }

    private fun handleUnassignOrderResult(
        result: UnassignOrderWorker.Result
    ) = action("handle unassign order result") {
        state = when (result) {
            UnassignOrderWorker.Result.Success -> {
                // The !! holds because this handler only runs from the worker started while
                // unassigningOrderId is set.
                setOutput(KioskOutput.OrderUnassigned(state.unassigningOrderId!!))
                state.copy(
                    errorMsg = null,
                    unassigningOrderId = null,
                )
            }

            is UnassignOrderWorker.Result.Failure -> {
                // A failure emits no output, so the parent's lists stay as they were.
                state.copy(
                    errorMsg = "Error unassigning order: ${result.errorMsg}",
                    unassigningOrderId = null,
                )
            }
        }
    }

    /**
     * Leaves state unchanged. The actual fetch starts only when the parent sets retrievingOrders
     * in props.
     */
    private fun retrieveOrders() = action("handle retrieve orders") {
        setOutput(KioskOutput.RetrieveOrdersRequested)
    }

    private fun clearError() = action("clear error") {
        state = state.copy(errorMsg = null)
    }

    private fun unassignOrder(
        order: Order,
    ) = action("unassign order") {
        // Location orders are refused with an error, which starts the clear timer. Any other order
        // replaces any pending unassign id, and the next render starts the worker for it.
        state = if (order.id in props.location.map { it.id }) {
            state.copy(errorMsg = "Can't unassign location order")
        } else {
            state.copy(unassigningOrderId = order.id)
        }
    }

    override fun snapshotState(state: KioskState): Snapshot {
        return state.toSnapshot()
    }

    companion object {
        /**
         * How long an error stays on screen before clearError runs.
         */
        private const val ERROR_DURATION_MS = 2_000L
    }
}

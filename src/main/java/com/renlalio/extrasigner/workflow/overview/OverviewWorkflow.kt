/*
 * Coordinates the order overview screen: render picks a kiosk or will-call child from the orders'
 * mode, stacks at most one modal child chosen by state.modal, and always renders the search child.
 * It also starts workers while certain state is set, including a hardware scanner on Panasonic
 * devices, a timer that clears transient messages, marking an order as will-call, and submitting
 * the signed orders. Child outputs and worker results go to handler methods that each wrap an
 * update object in an action, so every state change runs through the same updater. State survives
 * process death through a parcel-based snapshot.
 */
package com.renlalio.extrasigner.workflow.overview

import android.os.Build
import com.renlalio.extrasigner.data.models.Config
import com.renlalio.extrasigner.data.models.mergeEdits
import com.renlalio.extrasigner.workflow.kiosk.KioskOutput
import com.renlalio.extrasigner.workflow.kiosk.KioskProps
import com.renlalio.extrasigner.workflow.kiosk.KioskWorkflow
import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallOutput
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallProps
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallWorker
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallWorkflow
import com.renlalio.extrasigner.workflow.overview.OverviewState.Modal.MarkWillCall
import com.renlalio.extrasigner.workflow.overview.OverviewState.Modal.Scanning
import com.renlalio.extrasigner.workflow.overview.OverviewState.Modal.SelectWarehouse
import com.renlalio.extrasigner.workflow.overview.OverviewState.Modal.Signing
import com.renlalio.extrasigner.workflow.overview.OverviewState.Modal.Submitting
import com.renlalio.extrasigner.workflow.overview.OverviewState.Modal.Summary
import com.renlalio.extrasigner.workflow.scanner.ScannerOutput
import com.renlalio.extrasigner.workflow.scanner.ScannerWorker
import com.renlalio.extrasigner.workflow.scanner.ScannerWorkflow
import com.renlalio.extrasigner.workflow.search.SearchOutput
import com.renlalio.extrasigner.workflow.search.SearchProps
import com.renlalio.extrasigner.workflow.search.SearchWorkflow
import com.renlalio.extrasigner.workflow.selectlocation.SelectLocationOutput
import com.renlalio.extrasigner.workflow.selectlocation.SelectLocationProps
import com.renlalio.extrasigner.workflow.selectlocation.SelectLocationWorkflow
import com.renlalio.extrasigner.workflow.signature.SignatureOutput
import com.renlalio.extrasigner.workflow.signature.SignatureProps
import com.renlalio.extrasigner.workflow.signature.SignatureWorkflow
import com.renlalio.extrasigner.workflow.summary.SummaryOutput
import com.renlalio.extrasigner.workflow.summary.SummaryProps
import com.renlalio.extrasigner.workflow.summary.SummaryWorkflow
import com.renlalio.extrasigner.workflow.willcall.WillCallOutput
import com.renlalio.extrasigner.workflow.willcall.WillCallProps
import com.renlalio.extrasigner.workflow.willcall.WillCallWorkflow
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.renderChild
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.ui.TextController
import com.squareup.workflow1.ui.toParcelable
import com.squareup.workflow1.ui.toSnapshot
import ee.zenbeno.scanner.PanasonicToughpadModule
import javax.inject.Inject

class OverviewWorkflow @Inject constructor(
    private val kioskWorkflow: KioskWorkflow,
    private val willCallWorkflow: WillCallWorkflow,
    private val searchWorkflow: SearchWorkflow,
    private val scannerWorkflow: ScannerWorkflow,
    private val summaryWorkflow: SummaryWorkflow,
    private val markWillCallWorkflow: MarkWillCallWorkflow,
    private val signatureWorkflow: SignatureWorkflow,
    private val selectLocationWorkflow: SelectLocationWorkflow,
    private val submitWorkerFactory: SubmitWorker.Factory,
    private val scannerWorkerFactory: ScannerWorker.Factory,
    private val markWillCallWorkerFactory: MarkWillCallWorker.Factory,
) : StatefulWorkflow<OverviewProps, OverviewState, OverviewOutput, OverviewContainerScreen>() {

    /**
     * Restores the parcelled state when a snapshot exists, otherwise starts with no modal and a
     * fresh TextController for the search field.
     */
    override fun initialState(props: OverviewProps, snapshot: Snapshot?): OverviewState {
        return if (snapshot != null) {
            // The snapshot must decode to an OverviewState; the non-null assertion throws if it
            // does not.
            snapshot.toParcelable<OverviewState>()!!
        } else {
            OverviewState(null, null, null, TextController())
        }
    }

    /**
     * Builds one container screen per render, and starts or stops workers by whether they are run
     * on this pass, since the runtime cancels a worker that a render no longer runs.
     */
    override fun render(
        props: OverviewProps,
        state: OverviewState,
        context: RenderContext
    ): OverviewContainerScreen {
        val config = props.config
        val orders = props.orders
        // Panasonic devices deliver scans from their built-in scanner
        if (Build.MANUFACTURER.contains("PANASONIC", ignoreCase = true)) {
            // Scans are wrapped as ScannerOutput.Scanned so they go through the same handler as
            // the scanner modal.
            context.runningWorker(scannerWorkerFactory.create(PanasonicToughpadModule::class.java.name)) {
                handleScannerOutput(ScannerOutput.Scanned(it))
            }
        }
        if (state.transientMessage != null) {
            // Runs only while a message is set; after 4000 ms clearMessage fires, and once the
            // message is gone the timer is no longer run.
            context.runningWorker(Worker.timer(TRANSIENT_MSG_DURATION_MS, "clear msg")) {
                clearMessage()
            }
        }
        if (state.markWillCallOrder != null) {
            // Keeps running as long as markWillCallOrder is set; the captured id is passed back
            // with the result so the update knows which order it concerned.
            context.runningWorker(markWillCallWorkerFactory.create(state.markWillCallOrder)) {
                handleMarkWillCallResult(it, state.markWillCallOrder)
            }
        }
        if (state.modal is Submitting) {
            // Only the Submitting modal starts submission, sending the selected orders with their
            // edits merged in plus the signer name, signature, tablet id and creation time held in
            // the modal.
            context.runningWorker(
                submitWorkerFactory.create(
                    mergeEdits(orders.selectedOrders, orders.edits),
                    state.modal.signerName,
                    state.modal.signature,
                    config.remoteTabletId,
                    state.modal.createdAt
                )
            ) {
                handleSubmitResult(it)
            }
        }

        val modeOrders = orders.mode
        // The orders' mode, not the config, chooses the main child.
        val mainScreen: OverviewScreen.ModeScreen = when (modeOrders) {
            is Orders.ModeOrders.Kiosk -> {
                // Precondition: Kiosk orders only arrive with a Kiosk config, or this cast throws
                // ClassCastException.
                val kioskMode = config.mode as Config.Mode.Kiosk
                // The warehouse id is passed only when the kiosk config asks to display location
                // orders; otherwise the child gets null.
                context.renderChild(
                    kioskWorkflow,
                    KioskProps(
                        modeOrders.assigned,
                        modeOrders.location,
                        orders.selections,
                        orders.edits,
                        modeOrders.loading,
                        kioskMode.refreshIntervalMs,
                        if (kioskMode.displayLocationOrders) config.warehouseId else null
                    ),
                    handler = ::handleKioskOutput
                )
            }
            is Orders.ModeOrders.WillCall -> context.renderChild(
                willCallWorkflow,
                WillCallProps(
                    modeOrders.pending,
                    modeOrders.delivered,
                    orders.edits,
                    orders.selections,
                    modeOrders.pendingListState,
                    modeOrders.deliveredListState
                ),
                handler = ::handleWillCallOutput
            )
        }
        // Each modal state maps to one child screen; MarkWillCall narrows orders and edits to the
        // modal's order id, and Submitting has no modal of its own, its progress being shown
        // through the isSubmitting flag below.
        val modalScreen: OverviewContainerScreen.OverviewModalScreen? = when (state.modal) {
            null -> null
            Scanning -> context.renderChild(scannerWorkflow) {
                handleScannerOutput(it)
            }
            Summary -> context.renderChild(
                summaryWorkflow,
                SummaryProps(orders.selectedOrders, orders.edits),
                handler = ::handleSummaryOutput
            )
            is MarkWillCall -> context.renderChild(
                markWillCallWorkflow,
                MarkWillCallProps(
                    orders.all.filter { it.id == state.modal.orderId },
                    orders.edits.filter { it.id == state.modal.orderId }
                ),
                handler = ::handleMarkWillCallOutput
            )
            // The signature child is told whether the app is in kiosk mode.
            Signing -> context.renderChild(
                signatureWorkflow,
                SignatureProps(
                    orders.selections,
                    config.mode is Config.Mode.Kiosk
                ),
                handler = ::handleSignatureOutput
            )
            is Submitting -> null
            // The warehouse choice is limited to the config's available locations.
            SelectWarehouse -> {
                context.renderChild(
                    selectLocationWorkflow,
                    SelectLocationProps(config.availableLocations),
                    handler = ::handleSelectLocationOutput
                )
            }
        }
        // The search child is rendered on every pass, with or without a modal, and shares the
        // state's TextController so its text survives re-renders and snapshots.
        val searchScreen = context.renderChild(
            searchWorkflow,
            SearchProps(
                state.textController,
                orders.selections,
                orders.edits,
                orders.searchItems,
                config.warehouseId,
            ),
            handler = ::handleSearchOutput
        )
        // The COD totals are shown with exactly two decimals, for example 12.5 becomes "12.50"; a
        // value needing more places would make setScale without a rounding mode throw.
        val overviewScreen = OverviewScreen(
            config.tabletName,
            mainScreen,
            searchScreen,
            orders.codCollected.setScale(2).toPlainString(),
            orders.codDue.setScale(2).toPlainString(),
            // Outside kiosk mode, or when COD is required, every selected COD order must have its cash received
            orders.selections.isNotEmpty() && (
                if (config.mode !is Config.Mode.Kiosk || config.requireCod) {
                    // Only edits for selected orders are merged. Example: two selected COD orders,
                    // one with cash_received still null, gives false; with no COD orders selected,
                    // all over an empty list gives true.
                    mergeEdits(orders.selectedOrders, orders.edits.filter { it.id in orders.selections }).filter { it.cod }
                        .all { it.cash_received != null }
                } else {
                    // In kiosk mode without requireCod, any non-empty selection is enough.
                    true
                }
                ),
            state.modal is Signing,
            state.modal is Submitting,
            when (orders.isAllVisibleModeOrdersSelected) {
                // The label offers the opposite of the current all-selected state.
                true -> "Deselect all"
                false -> "Select all"
            },
            state.transientMessage,
            RenderClearMessage(context, this),
            RefreshClick(context, this),
            LogoutClick(context),
            SelectionClick(context, this),
            OpenSettingsClick(context),
            SignClick(context, this),
            RenderSelectWarehouse(context, this),
            config.mode is Config.Mode.Kiosk
        )
        // The modal list holds zero or one screen.
        return OverviewContainerScreen(
            overviewScreen,
            listOfNotNull(modalScreen)
        )
    }

    /**
     * Builds the refresh action; it and the other public action builders below can be sent from
     * outside render, with the click objects receiving this workflow.
     */
    fun refresh(): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> = action {
        OverviewRefreshUpdate(this)
    }

    fun selectionAction(): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> = action {
        // SelectionToggle chooses select or deselect from the orders current when it is applied,
        // from the same flag that picks the label in render.
        SelectionAction(this)
    }

    /**
     * Run by the transient-message timer worker.
     */
    fun clearMessage(): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> = action {
        ClearMessageUpdate(this)
    }

    /**
     * Starts the select-warehouse step through SelectWarehouseAction.
     */
    fun selectWarehouse(): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> = action {
        SelectWarehouseAction(this)
    }

    /**
     * Each handler below builds an update object from its input and applies it to this action's
     * updater, so the state logic lives in those update types.
     */
    private fun handleSubmitResult(result: SubmitWorker.Result): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> = action {
        SubmitResultUpdate(result)(this)
    }

    /**
     * The order id comes from the render that ran the worker, not from the state when the result
     * lands.
     */
    private fun handleMarkWillCallResult(result: MarkWillCallWorker.Result, markWillCallOrder: Long): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> =
        action {
            MarkWillCallResultUpdate(result, markWillCallOrder)(this)
        }

    /**
     * Applied when sign is pressed; SignPressedUpdate receives the updater directly.
     */
    fun handleSignPressed(): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> = action {
        SignPressedUpdate(this)
    }

    /**
     * Routes the signature child's output.
     */
    private fun handleSignatureOutput(output: SignatureOutput): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> = action {
        SignatureOutputUpdate(output)(this)
    }

    /**
     * Used both for the scanner modal's output and for hardware scans.
     */
    private fun handleScannerOutput(output: ScannerOutput): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> =
        action("handle scanner output") {
            // A hardware scan that arrives while a modal is open leaves that modal in place.
            ScannerOutputUpdate(output)(this)
        }

    /**
     * Routes the search child's output.
     */
    private fun handleSearchOutput(output: SearchOutput): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> =
        action("handle search output") {
            SearchOutputUpdate(output)(this)
        }

    /**
     * Routes the summary child's output.
     */
    private fun handleSummaryOutput(output: SummaryOutput): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> = action {
        SummaryOutputUpdate(output)(this)
    }

    /**
     * Routes the location picker's output.
     */
    private fun handleSelectLocationOutput(output: SelectLocationOutput): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> = action {
        SelectLocationOutputUpdate(output)(this)
    }

    private fun handleMarkWillCallOutput(output: MarkWillCallOutput): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> = action {
        // Setting the order id starts the mark worker on the next render.
        MarkWillCallOutputUpdate(output)(this)
    }

    /**
     * Routes the kiosk child's output.
     */
    private fun handleKioskOutput(output: KioskOutput): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> =
        action("handle kiosk output") {
            KioskOutputUpdate(output)(this)
        }

    /**
     * Routes the will-call child's output.
     */
    private fun handleWillCallOutput(output: WillCallOutput): WorkflowAction<OverviewProps, OverviewState, OverviewOutput> =
        action("handle willcall output") {
            WillCallOutputUpdate(output)(this)
        }

    /**
     * Pairs with initialState, which parcels the state back.
     */
    override fun snapshotState(state: OverviewState): Snapshot {
        return state.toSnapshot()
    }

    companion object {
        /**
         * Four seconds.
         */
        private const val TRANSIENT_MSG_DURATION_MS = 4000L
    }
}

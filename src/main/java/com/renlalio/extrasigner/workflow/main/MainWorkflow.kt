/*
 * Runs the app's top level, choosing between a login flow and a logged-in overview and stacking an
 * order editor or settings screen over the overview. MainState is restored from a snapshot or
 * rebuilt from Prefs, and each child's output comes back through a handle action that replaces the
 * state. Login credentials are copied into Prefs and the two interceptors. A successful login sets
 * the Prefs flag and builds a fresh LoggedIn state. Logging out moves to Login with loggingOut
 * set, which keeps a logout worker running until it finishes.
 */
package com.renlalio.extrasigner.workflow.main

import com.renlalio.extrasigner.data.Prefs
import com.renlalio.extrasigner.data.models.Config
import com.renlalio.extrasigner.data.models.EditUpdate
import com.renlalio.extrasigner.data.models.Warehouse
import com.renlalio.extrasigner.data.models.getEdit
import com.renlalio.extrasigner.data.remote.AuthInterceptor
import com.renlalio.extrasigner.data.remote.HostInterceptor
import com.renlalio.extrasigner.util.replaceOrAdd
import com.renlalio.extrasigner.workflow.login.LoginOutput
import com.renlalio.extrasigner.workflow.login.LoginProps
import com.renlalio.extrasigner.workflow.login.LoginWorkflow
import com.renlalio.extrasigner.workflow.main.Orders.ModeOrders.WillCall.ListState
import com.renlalio.extrasigner.workflow.order.OrderOutput
import com.renlalio.extrasigner.workflow.order.OrderProps
import com.renlalio.extrasigner.workflow.order.OrderWorkflow
import com.renlalio.extrasigner.workflow.overview.OverviewContainerScreen
import com.renlalio.extrasigner.workflow.overview.OverviewOutput
import com.renlalio.extrasigner.workflow.overview.OverviewProps
import com.renlalio.extrasigner.workflow.overview.OverviewWorkflow
import com.renlalio.extrasigner.workflow.settings.SettingsOutput
import com.renlalio.extrasigner.workflow.settings.SettingsWorkflow
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.ui.backstack.BackStackScreen
import com.squareup.workflow1.ui.toParcelable
import com.squareup.workflow1.ui.toSnapshot
import java.math.BigDecimal
import javax.inject.Inject

class MainWorkflow @Inject constructor(
	private val loginWorkflow: LoginWorkflow,
	private val overviewWorkflow: OverviewWorkflow,
	private val settingsWorkflow: SettingsWorkflow,
	private val orderWorkflow: OrderWorkflow,
	private val logoutWorkerFactory: LogoutWorker.Factory,
	private val prefs: Prefs,
	private val hostInterceptor: HostInterceptor,
	private val authInterceptor: AuthInterceptor,
) : StatefulWorkflow<Unit, MainState, Nothing, BackStackScreen<Any>>() {
	
	// Restores from a saved snapshot, otherwise builds the state from the stored preferences
	override fun initialState(props: Unit, snapshot: Snapshot?): MainState = snapshot?.let { it.toParcelable<MainState>()!! } ?: run {
		// Kiosk mode gets the stored interval scaled by 1000 as a Long, so an interval of 30
		// becomes 30000L.
		val mode = if (prefs.kioskMode) {
			Config.Mode.Kiosk(prefs.kioskRefreshInterval * 1000L, prefs.displayLocationOrders)
		} else {
			Config.Mode.WillCall
		}
		// A stored warehouse list that is malformed, or that parses to null, falls back to an
		// empty list instead of failing startup.
		val warehouses: List<Warehouse> = try {
			Gson().fromJson<List<Warehouse>>(prefs.warehouses, object : TypeToken<List<Warehouse>>() {}.type) ?: emptyList()
		} catch (e: Exception) {
			emptyList()
		}
		val config = Config(
				username = prefs.username,
				password = prefs.password,
				serverUrl = prefs.serverUrl,
				remoteTabletId = prefs.remoteTabletId,
				tabletName = prefs.tabletName,
				warehouseId = prefs.warehouseId,
				signatureDisclaimer = prefs.signatureDisclaimer,
				requireCod = prefs.requireCod,
				mode = mode,
				availableLocations = warehouses
		)
		// The stored loggedIn flag alone decides the starting state. A logged-in start skips the
		// login screen and begins with empty orders for the configured mode.
		if (prefs.loggedIn) {
			config.createFreshLoggedInState()
		} else {
			MainState.Login(config, false)
		}
	}
	
	override fun render(props: Unit, state: MainState, context: RenderContext): BackStackScreen<Any> {
		return when (state) {
			is MainState.Login -> {
				// While loggingOut stays true, every render keeps the same logout worker running.
				// The login screen is shown at the same time. When the worker completes,
				// handleLogoutFinished clears the flag, and the worker is no longer requested.
				if (state.loggingOut) {
					context.runningWorker(logoutWorkerFactory.create(state.config.remoteTabletId)) { handleLogoutFinished(state) }
				}
				val screen = context.renderChild(loginWorkflow, LoginProps(state.config.serverUrl, state.config.username, state.config.password, state.config.tabletName)) {
					handleLoginOutput(state, it)
				}
				BackStackScreen(screen)
			}
			is MainState.LoggedIn -> {
				// The overlay is copied to a local so the when below can smart-cast it.
				val over = state.overScreen
				val overviewScreen: OverviewContainerScreen = context.renderChild(overviewWorkflow, OverviewProps(state.orders, state.config)) { handleOverviewOutput(state, it) }
				BackStackScreen(overviewScreen, listOfNotNull(
						when (over) {
							is MainState.LoggedIn.Over.ViewEditOrder -> {
								// The viewed id must still be present in orders.all, because first
								// throws otherwise. An edit for it is optional.
								val order = state.orders.all.first { it.id == over.orderId }
								val edit = state.orders.edits.firstOrNull { it.id == over.orderId }
								// True when any other selected order is COD and not yet delivered.
								// For example, if A is viewed and B is selected, COD and
								// undelivered, then showCheck is true.
								val showCheck =
										state.orders.selectedOrders.filter { it.id != over.orderId }.let { filtered -> filtered.any { it.cod && !it.delivered } }
								context.renderChild(orderWorkflow, OrderProps(order, edit, showCheck)) { handleOrderOutput(state, it) }
							}
							null -> null
							// The overlay list holds at most one screen, so the back stack is
							// either the overview alone or the overview with one screen on top.
							MainState.LoggedIn.Over.Settings -> context.renderChild(settingsWorkflow, Unit) { handleSettingsOutput(state, it) }
						}
				))
			}
		}
	}
	
	private fun handleLoginOutput(state: MainState.Login, output: LoginOutput) = action("handle login output") {
		when (output) {
			is LoginOutput.CredentialsEntered -> {
				// The interceptors take the new host and credentials for later requests, and Prefs
				// keep them for the next start. The state stays Login with an updated config.
				hostInterceptor.baseUrl = output.serverUrl
				authInterceptor.username = output.username
				authInterceptor.password = output.password
				prefs.serverUrl = output.serverUrl
				prefs.username = output.username
				prefs.password = output.password
				prefs.tabletName = output.tabletName
				this.state = state.copy(
						config = state.config.copy(
								username = output.username,
								password = output.password,
								serverUrl = output.serverUrl,
								tabletName = output.tabletName
						)
				)
			}
			is LoginOutput.SettingsRetrieved -> {
				prefs.signatureDisclaimer = output.signatureDisclaimer
				prefs.requireCod = output.requireCod
				this.state = state.copy(
						config = state.config.copy(
								signatureDisclaimer = output.signatureDisclaimer,
								requireCod = output.requireCod
						)
				)
			}
			is LoginOutput.LoginSuccessful -> {
				// The warehouse list is stored as JSON in the same format that initialState parses
				// back.
				prefs.remoteTabletId = output.remoteTabletId
				prefs.warehouseId = output.selectedWarehouseId
				prefs.warehouses = Gson().toJson(output.warehouses)
				prefs.loggedIn = true
				this.state = state.config.copy(
						remoteTabletId = output.remoteTabletId,
						warehouseId = output.selectedWarehouseId,
						availableLocations = output.warehouses
				).createFreshLoggedInState()
			}
		}
	}
	
	/**
	 * Logout keeps the config but sets loggingOut, so the next render starts the logout worker.
	 */
	private fun handleOverviewOutput(state: MainState.LoggedIn, output: OverviewOutput) = action("handle overview output") {
		this.state = when (output) {
			is OverviewOutput.Logout -> MainState.Login(state.config, true)
			is OverviewOutput.ViewOrder -> state.copy(overScreen = MainState.LoggedIn.Over.ViewEditOrder(output.orderId))
			is OverviewOutput.OpenSettings -> state.copy(overScreen = MainState.LoggedIn.Over.Settings)
			is OverviewOutput.OrdersAndSignatureSubmitted -> state.copy(
					orders = state.orders.copy(
							when (val mode = state.orders.mode) {
								is Orders.ModeOrders.Kiosk -> mode.copy(
										loading = true
								)
								is Orders.ModeOrders.WillCall -> mode
										.updateListState(true, ListState.Refreshing)
										.updateListState(false, ListState.Refreshing)
							},
							emptySet(),
							emptyList(),
							emptySet()
					)
			)
			is OverviewOutput.UpdateOrders -> state.copy(orders = output.update(state.orders))
			is OverviewOutput.UpdateWarehouse -> {
				// Changing warehouse rebuilds the whole LoggedIn state, which discards loaded
				// orders, edits, selection and any overlay.
				val config = state.config.copy(warehouseId = output.warehouseId)
				prefs.warehouseId = output.warehouseId
				config.createFreshLoggedInState()
			}
		}
	}
	
	/**
	 * A mode change replaces the config mode and starts fresh orders for it. The settings overlay
	 * stays open, and the mode is not written to Prefs here.
	 */
	private fun handleSettingsOutput(state: MainState.LoggedIn, output: SettingsOutput) = action("handle settings output") {
		this.state = when (output) {
			is SettingsOutput.BackClicked -> state.copy(overScreen = null)
			is SettingsOutput.ModeUpdated -> state.copy(
					config = state.config.copy(mode = output.mode),
					orders = state.orders.copy(mode = output.mode.createFreshMode())
			)
		}
	}
	
	private fun handleOrderOutput(state: MainState.LoggedIn, output: OrderOutput) = action("handle order output") {
		// Order outputs arrive only while the ViewEditOrder overlay is rendered, and the cast
		// throws if that overlay is not showing.
		val orderId = (state.overScreen as MainState.LoggedIn.Over.ViewEditOrder).orderId
		this.state = when (output) {
			is OrderOutput.ClearOrderEdit -> state.copy(orders = state.orders.copy(edits = state.orders.edits.filter { it.id != orderId }))
			is OrderOutput.UpdateOrderEdit -> state.copy(
					orders = state.orders.copy(edits = state.orders.edits.replaceOrAdd(output.edit) { it.id == orderId })
			)
			is OrderOutput.ApplyPaymentTypeToAllSelected -> {
				// Each selected order other than the viewed one gets an edit paying its whole
				// total with the chosen payment type, and a null total counts as zero. These edits
				// then replace any existing edit with the same id. For example, if B has a total
				// of 50 and C has a null total, CashMemo gives allCash(50, memo) for B and
				// allCash(0, memo) for C. The viewed order's edit is left as it was.
				state.copy(
						orders = state.orders.copy(
								edits = state.orders.selectedOrders.filter { it.id != orderId }.map { order ->
									val due = order.total ?: BigDecimal.ZERO
									when (val update = output.update) {
										is EditUpdate.CashMemo -> order.getEdit().allCash(due, update.memo)
										is EditUpdate.CheckMemo -> order.getEdit().allCheck(due, update.memo)
										is EditUpdate.ChargeMemo -> order.getEdit().allCharge(due, update.memo)
										is EditUpdate.CreditMemo -> order.getEdit().allCredit(due, update.memo)
										else -> throw IllegalArgumentException()
									}
								}.fold(state.orders.edits) { finalEdits, edit ->
									finalEdits.replaceOrAdd(edit) { it.id == edit.id }
								}
						)
				)
			}
			// Closing the editor keeps all edits, so reopening an order shows its saved edit.
			OrderOutput.GoBack -> state.copy(overScreen = null)
		}
	}
	
	/**
	 * The stored loggedIn flag is cleared only once the logout worker has finished.
	 */
	private fun handleLogoutFinished(state: MainState.Login) = action("handle logout finished") {
		this.state = state.copy(loggingOut = false)
		prefs.loggedIn = false
	}
	
	/**
	 * The state is saved as a Parcelable, which matches the toParcelable restore in initialState.
	 */
	override fun snapshotState(state: MainState): Snapshot = state.toSnapshot()
	
	/**
	 * Builds a logged-in state from this config with no overlay and empty selection, edits and
	 * order sets.
	 */
	private fun Config.createFreshLoggedInState(): MainState.LoggedIn {
		return MainState.LoggedIn(
				config = this,
				orders = Orders(this.mode.createFreshMode(), emptySet(), emptyList(), emptySet()),
				overScreen = null
		)
	}
	
	/**
	 * Maps a configured mode to its empty order holder. Kiosk starts loading, and WillCall starts
	 * on the pending page with both lists in Paging.
	 */
	private fun Config.Mode.createFreshMode() = when (this) {
		is Config.Mode.Kiosk -> Orders.ModeOrders.Kiosk(
				assigned = emptyList(),
				location = emptyList(),
				loading = true
		)
		Config.Mode.WillCall -> Orders.ModeOrders.WillCall(
				pending = emptyList(),
				delivered = emptyList(),
				viewing = Orders.ModeOrders.WillCall.Page.PENDING,
				pendingListState = ListState.Paging,
				deliveredListState = ListState.Paging
		)
	}
}

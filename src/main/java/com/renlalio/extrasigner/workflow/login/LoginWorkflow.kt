/*
 * Runs the login flow as a state machine: from the prompt, through fetching settings, to choosing
 * a warehouse and then submitting the login. Each state renders the same login screen inside an
 * alert container. Entering credentials emits them as output and moves to the settings fetch. That
 * worker's result either opens warehouse selection and emits the settings, or returns to the
 * prompt with an error. Picking a warehouse starts the login worker, whose success emits the final
 * output and whose failure returns to the prompt. Both workers read their inputs from props, not
 * from the values typed into the screen.
 */
package com.renlalio.extrasigner.workflow.login

import android.os.Parcel
import com.renlalio.extrasigner.data.models.Warehouse
import com.renlalio.extrasigner.util.sendAction
import com.renlalio.extrasigner.workflow.alertchoices.AlertChoicesContainerScreen
import com.renlalio.extrasigner.workflow.login.LoginState.LoggingIn
import com.renlalio.extrasigner.workflow.login.LoginState.LoginPrompt
import com.renlalio.extrasigner.workflow.login.LoginState.RetrievingSettings
import com.renlalio.extrasigner.workflow.login.LoginState.SelectingWarehouse
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.ui.toSnapshot
import javax.inject.Inject

class LoginWorkflow @Inject constructor(
    private val retrieveSettingsWorkerFactory: RetrieveSettingsWorker.Factory,
    private val submitLoginWorkerFactory: SubmitLoginWorker.Factory
) : StatefulWorkflow<LoginProps, LoginState, LoginOutput, AlertChoicesContainerScreen<LoginScreen>>() {

    // Restores the parcelled state from a non-empty snapshot, otherwise starts at the login prompt.
    override fun initialState(
        props: LoginProps,
        snapshot: Snapshot?
    ): LoginState = snapshot?.bytes
        ?.takeIf { it.size > 0 }
        ?.let { bytes ->
            val parcel = Parcel.obtain()
            val byteArray = bytes.toByteArray()
            parcel.unmarshall(byteArray, 0, byteArray.size)
            // Unmarshalling leaves the read position at the end of the data, so it must be rewound
            // before anything can be read back.
            parcel.setDataPosition(0)
            // The double-bang makes restoring fail with an exception if the parcel holds no state,
            // rather than falling back to the prompt.
            val restored = parcel.readParcelable<LoginState>(Snapshot::class.java.classLoader)!!
            // Returns the obtained parcel to the pool; this comes after the read because the
            // restored object is already built by then.
            parcel.recycle()
            restored
        } ?: LoginPrompt(null)

    override fun render(
        props: LoginProps,
        state: LoginState,
        context: StatefulWorkflow<LoginProps, LoginState, LoginOutput, AlertChoicesContainerScreen<LoginScreen>>.RenderContext
    ): AlertChoicesContainerScreen<LoginScreen> {

        // Built on every render and then varied per state through copy; its submit callback
        // forwards whatever the user typed into the retrieve-settings action.
        val loginScreen = LoginScreen(
            serverUrl = props.serverUrl,
            username =  props.username,
            password = props.password,
            tabletName = props.tabletName
        ) { serverUrl, username, password, tabletName ->
            context.sendAction(retrieveSettings(serverUrl, username, password, tabletName))
        }

        return when (state) {
            is LoginState.LoginPrompt -> {
                AlertChoicesContainerScreen(loginScreen.copy(
                    errorMessage = state.errorMessage
                ))
            }
            is RetrievingSettings -> {
                // The worker runs only while the state stays RetrievingSettings; once an action
                // moves the state elsewhere, the next render no longer declares it and it stops.
                context.runningWorker(
                    worker = retrieveSettingsWorkerFactory.create(
                        serverUrl = props.serverUrl,
                        username = props.username,
                        password = props.password
                    )
                ) { handleSettingsResponse(it) }
                AlertChoicesContainerScreen(loginScreen.copy(
                    loading = true
                ))
            }
            is SelectingWarehouse -> {
                // The plain login screen stays underneath as the base, and the warehouse picker is
                // shown as the alert over it.
                AlertChoicesContainerScreen(
                    baseScreen = loginScreen,
                    alert = SelectWarehouseScreen(
                        warehouses = state.warehouses,
                        onSelected = {
                            context.actionSink.send(submitLogin(it, state.warehouses))
                        },
                        onCancelled = {
                            context.actionSink.send(cancelWarehouseSelection())
                        }
                    )
                )
            }
            is LoggingIn -> {
                // Sends the tablet name from props together with the warehouse ID held in the
                // LoggingIn state.
                context.runningWorker(
                    worker = submitLoginWorkerFactory.create(
                        tabletName = props.tabletName,
                        warehouseId = state.selectedWarehouseId
                    )
                ) { handleLoginResponse(state, it) }
                AlertChoicesContainerScreen(loginScreen.copy(
                    loading = true
                ))
            }
        }
    }

    internal fun retrieveSettings(
        serverUrl: String,
        username: String,
        password: String,
        tabletName: String
    ) = action("retrieve settings") {
        // The output and the state change happen in one action, so the parent receives the
        // credentials in the same update that starts loading.
        setOutput(LoginOutput.CredentialsEntered(serverUrl, username, password, tabletName))
        state = RetrievingSettings
    }

    private fun handleSettingsResponse(
        response: RetrieveSettingsWorker.Result
    ) = action("handle settings response") {
        state = when (response) {
            is RetrieveSettingsWorker.Result.Success -> {
                setOutput(LoginOutput.SettingsRetrieved(
                    response.signatureDisclaimer,
                    response.requireCod
                ))
                // Only a successful fetch reaches warehouse selection; the parent gets the
                // disclaimer and COD flag before any warehouse is chosen.
                SelectingWarehouse(response.availableLocations)
            }
            is RetrieveSettingsWorker.Result.Failure -> {
                LoginPrompt(response.errorMessage)
            }
        }
    }

    internal fun cancelWarehouseSelection() = action("cancel warehouse selection") {
        state = LoginPrompt(null)
    }

    internal fun submitLogin(warehouseId: Int, warehouses: List<Warehouse>) =
        action("submit login") {
            // Keeps the full warehouse list in the state so that a successful login can report it
            // without fetching it again.
            state = LoggingIn(warehouseId, warehouses)
        }

    private fun handleLoginResponse(
        state: LoggingIn,
        response: SubmitLoginWorker.Result
    ) = action("handle login response") {
        // On success the state is left as LoggingIn, and the emitted output alone signals the end
        // of the flow.
        when (response) {
            is SubmitLoginWorker.Result.Success -> {
                setOutput(LoginOutput.LoginSuccessful(
                    selectedWarehouseId = state.selectedWarehouseId,
                    remoteTabletId = response.remoteTabletId,
                    warehouses = state.warehouses
                ))
            }
            is SubmitLoginWorker.Result.Failure -> {
                // The state parameter shadows the action's state property, so this.state is needed
                // to change the workflow's state.
                this.state = LoginPrompt(response.errorMessage)
            }
        }
    }

    override fun snapshotState(state: LoginState): Snapshot = state.toSnapshot()
}

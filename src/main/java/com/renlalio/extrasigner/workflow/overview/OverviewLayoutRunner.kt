/*
 * Turns each OverviewScreen rendering into updates on the overview layout. The companion
 * ViewFactory inflates screen_overview and builds the runner, whose fields look up every view
 * once. After that, showRendering runs for each new rendering. It pushes orientation, toolbar, COD
 * amounts and FAB state into the views and hands the mode and search child screens to their
 * WorkflowViewStubs. Click listeners are replaced on every call so they invoke the newest
 * rendering's callbacks. The snackbar and the progress dialog live in fields across calls, so
 * repeated renderings don't recreate them, and they are removed once a rendering stops asking for
 * them.
 */
package com.renlalio.extrasigner.workflow.overview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.util.getText
import com.renlalio.extrasigner.workflow.willcall.WillCallScreen
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.WorkflowViewStub
import io.github.tonnyl.light.Light
import kotlinx.android.extensions.LayoutContainer

class OverviewLayoutRunner(
        override val containerView: View
) : LayoutRunner<OverviewScreen>, LayoutContainer {
    private var progressDialog: AlertDialog? = null
    private var snackbar: Snackbar? = null
    private lateinit var onSnackbarManuallyDismissed: () -> Unit
    private val toolbar: Toolbar = containerView.findViewById(R.id.toolbar)
    private val sign_fab: FloatingActionButton = containerView.findViewById(R.id.sign_fab)
    private val amount_due: TextView = containerView.findViewById(R.id.amount_due)
    private val amount_coll: TextView = containerView.findViewById(R.id.amount_coll)
    private val orders_stub: WorkflowViewStub = containerView.findViewById(R.id.orders_stub)
    private val search_stub: WorkflowViewStub = containerView.findViewById(R.id.search_stub)
    private val overview_root: View = containerView.findViewById(R.id.overview_root)
    private val top_layout: View = containerView.findViewById(R.id.top_layout)

    /**
     * Inflates the menu once, so showRendering only looks items up by id. Giving the FAB a
     * behavior that overrides nothing replaces whatever behavior it would otherwise have inside
     * the CoordinatorLayout.
     */
    init {
        toolbar.inflateMenu(R.menu.menu_overview)
        (sign_fab.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                object : CoordinatorLayout.Behavior<FloatingActionButton>() {}
    }

    override fun showRendering(
            rendering: OverviewScreen,
            viewEnvironment: ViewEnvironment
    ) {
        // The context is cast to Activity, so the layout must be inflated with an Activity context
        // or this call throws.
        containerView.apply {
            // orientation
            (context as Activity).requestedOrientation =
                    if (rendering.signing) ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                    else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

            // toolbar
            toolbar.title = rendering.tabletName.uppercase()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                // Elevation is only set from Lollipop on: the toolbar is flat (0) while a
                // WillCallScreen is the mode screen, and raised to 12 otherwise.
                toolbar.elevation = if (rendering.modeScreen is WillCallScreen) 0f else 12f
            toolbar.menu.findItem(R.id.selection_action).title = rendering.selectionActionText
            toolbar.menu.findItem(R.id.warehouse).isVisible = rendering.kioskMode
            // Each rendering installs a new listener so menu clicks reach the current rendering's
            // callbacks; returning true marks every click as handled, even for ids not listed.
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_refresh -> rendering.onRefresh()
                    R.id.selection_action -> rendering.onSelectionAction()
                    R.id.settings -> {
                        // The overflow menu is closed before the settings callback runs.
                        toolbar.menu.close()
                        rendering.onOpenSettings()
                    }
                    R.id.warehouse -> rendering.onSelectWarehouse()
                    R.id.logout -> rendering.onLogout()
                }
                true
            }

            // amounts COD
            amount_due.text = "$${rendering.codDue}"
            amount_coll.text = "$${rendering.codCollected}"

            // sign FAB
            if (rendering.signEnabled) sign_fab.show() else sign_fab.hide()
            sign_fab.setOnClickListener { rendering.onSign() }

            // mode screen
            orders_stub.update(rendering.modeScreen, viewEnvironment)

            // search screen
            search_stub.update(rendering.searchScreen, viewEnvironment)

            // snackbar
            onSnackbarManuallyDismissed = rendering.onClearTransientMsg
            rendering.transientMsg?.let {
                // show a new snackbar only when the message differs from the one showing
                if (snackbar?.getText() != it.msg) {
                    // LENGTH_INDEFINITE keeps the snackbar up until the user swipes it or a later
                    // rendering without a message dismisses it.
                    snackbar = when (it.type) {
                        OverviewState.TransientMessage.MsgType.SUCCESS ->
                            Light.success(
                                    overview_root,
                                    it.msg,
                                    Snackbar.LENGTH_INDEFINITE)
                        OverviewState.TransientMessage.MsgType.ERROR ->
                            Light.error(
                                    overview_root,
                                    it.msg,
                                    Snackbar.LENGTH_INDEFINITE)
                    }
                    snackbar!!.addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(snackbar: Snackbar?, event: Int) {
                            // Only a user swipe reports the message as cleared. Dismissals made in
                            // code, including one caused by a newer snackbar replacing this one,
                            // do not call back.
                            if (event == DISMISS_EVENT_SWIPE) onSnackbarManuallyDismissed()
                        }
                    })
                    snackbar!!.show()
                }
            } ?: let {
                snackbar?.dismiss()
                snackbar = null
            }

            // progress dialog
            if (rendering.submitting)
                // An existing dialog is reused, so repeated submitting renderings don't stack
                // dialogs. It cannot be cancelled, so it stays until submitting turns false.
                progressDialog = progressDialog ?: AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setView(R.layout.dialog_progress)
                        .show()
            else {
                // A missing dialog counts as not showing; the field is cleared only after a shown
                // dialog is dismissed.
                if (progressDialog?.isShowing ?: false) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        }
    }

    /**
     * Updates top_layout's height, skipping the change only when the height already matches and
     * the view is in the middle of a layout pass.
     */
    private fun setFrameHeight(height: Int) {
        top_layout.let {
            with(it.layoutParams as CoordinatorLayout.LayoutParams) {
                if (this.height != height || !it.isInLayout) {
                    this.height = height
                    it.layoutParams = this
                    it.requestLayout()
                }
            }
        }
    }

    /**
     * The companion is the ViewFactory for OverviewScreen: it inflates screen_overview and passes
     * the root view to the constructor.
     */
    companion object : ViewFactory<OverviewScreen> by LayoutRunner.bind(
            R.layout.screen_overview,
            ::OverviewLayoutRunner)
}

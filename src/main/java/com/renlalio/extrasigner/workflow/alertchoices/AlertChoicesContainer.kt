/*
 * Shows list-choice dialogs over a workflow body. buildDialog creates one AlertDialog backed by an
 * empty ArrayAdapter and fills it through updateDialog. ModalContainer also calls updateDialog for
 * later renderings of the same modal, which rebinds the title, choices and listeners to the newest
 * rendering. The companion lets a view registry build this container for
 * AlertChoicesContainerScreen, and every rendering is routed to ModalContainer.update.
 */
package com.renlalio.extrasigner.workflow.alertchoices

import android.content.Context
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.renlalio.extrasigner.R
import com.squareup.workflow1.ui.BuilderViewFactory
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.bindShowRendering
import com.squareup.workflow1.ui.modal.ModalContainer

/**
 * Renders [AlertChoicesContainerScreen]: its body, with each [AlertChoicesScreen] shown over it as
 * a list dialog, in the manner of workflow-ui's AlertContainer. Picking a row calls
 * [AlertChoicesScreen.onChoice]; cancelling the dialog calls [AlertChoicesScreen.onCancelled].
 */
class AlertChoicesContainer(context: Context) : ModalContainer<AlertChoicesScreen>(context) {

    override fun buildDialog(
        initialModalRendering: AlertChoicesScreen,
        initialViewEnvironment: ViewEnvironment
    ): DialogRef<AlertChoicesScreen> {
        // The adapter travels as the ref's extra, so updates can swap the choices in place.
        val adapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_item)
        // The adapter gets a null click listener. Clicks are wired on the list view in
        // updateDialog instead, so they reach the current rendering.
        val dialog = AlertDialog.Builder(context)
            .setAdapter(adapter, null)
            .create()
        val ref = DialogRef(initialModalRendering, initialViewEnvironment, dialog, adapter)
        updateDialog(ref)
        return ref
    }

    override fun updateDialog(dialogRef: DialogRef<AlertChoicesScreen>) {
        val dialog = dialogRef.dialog as AlertDialog
        val rendering = dialogRef.modalRendering
        @Suppress("UNCHECKED_CAST")
        val adapter = dialogRef.extra as ArrayAdapter<String>

        // Listeners are replaced on every update, so the callbacks belong to the latest rendering
        // rather than the one that built the dialog.
        dialog.setOnCancelListener { rendering.onCancelled() }
        dialog.setCancelable(true)
        // Clearing first makes addAll replace the choices instead of appending to the previous
        // ones.
        adapter.clear()
        adapter.addAll(rendering.choices)
        // position indexes rendering.choices directly. This holds because the adapter was just
        // filled from that same list, in the same order.
        dialog.listView.setOnItemClickListener { _, _, position, _ ->
            rendering.onChoice(rendering.choices[position])
        }
        dialog.setTitle(rendering.title)
    }

    /**
     * As the companion object, AlertChoicesContainer itself can be passed where a ViewFactory is
     * expected. The star projection accepts any body type.
     */
    companion object : ViewFactory<AlertChoicesContainerScreen<*>> by BuilderViewFactory(
        type = AlertChoicesContainerScreen::class,
        viewConstructor = { initialRendering, initialEnv, context, _ ->
            AlertChoicesContainer(context).apply {
                // Android saves and restores view state only for views that have an id, so this id
                // lets the container's state survive recreation.
                id = R.id.workflow_alert_container
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                bindShowRendering(initialRendering, initialEnv, ::update)
            }
        }
    )
}

/*
 * Hosts the overview screen and its modals, choosing a dialog class for each modal screen type.
 * ModalViewContainer builds each modal's view, then asks buildDialogForView for the window around
 * it. The rendering is read back from that view, unwrapped and matched by type, and any unmatched
 * type falls back to the library's default dialog. The companion registers this container for
 * OverviewContainerScreen.
 */
package com.renlalio.extrasigner.workflow.overview

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallScreen
import com.renlalio.extrasigner.workflow.selectlocation.SelectLocationScreen
import com.renlalio.extrasigner.workflow.signature.SignatureDialog
import com.renlalio.extrasigner.workflow.signature.SignatureScreen
import com.renlalio.extrasigner.workflow.summary.MarkWillCallDialog
import com.renlalio.extrasigner.workflow.summary.SelectLocationDialog
import com.renlalio.extrasigner.workflow.summary.SummaryDialog
import com.renlalio.extrasigner.workflow.summary.SummaryScreen
import com.squareup.workflow1.ui.BackButtonScreen
import com.squareup.workflow1.ui.BuilderViewFactory
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.bindShowRendering
import com.squareup.workflow1.ui.getRendering
import com.squareup.workflow1.ui.modal.ModalViewContainer

/**
 * Shows [OverviewContainerScreen]: the overview beneath, each modal in the dialog made for its
 * screen (the scanner takes the default dialog).
 */
class OverviewContainer(context: Context) : ModalViewContainer(context) {

    // ModalViewContainer wraps each modal rendering in a BackButtonScreen before building its view.
    override fun buildDialogForView(view: View): Dialog = when ((view.getRendering<Any>() as? BackButtonScreen<*>)?.wrapped) {
        is SummaryScreen -> SummaryDialog(view)
        is MarkWillCallScreen -> MarkWillCallDialog(view)
        is SelectLocationScreen -> SelectLocationDialog(view)
        is SignatureScreen -> SignatureDialog(view)
        else -> super.buildDialogForView(view)
    }

    /**
     * As the companion object, OverviewContainer can be passed wherever a ViewFactory for
     * OverviewContainerScreen is expected.
     */
    companion object : ViewFactory<OverviewContainerScreen> by BuilderViewFactory(
        type = OverviewContainerScreen::class,
        viewConstructor = { initialRendering, initialEnvironment, context, _ ->
            OverviewContainer(context).apply {
                // FrameLayout params with MATCH_PARENT make the container fill its parent in both
                // directions.
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                // bindShowRendering stores the first rendering on the view and routes each later
                // one to update, which replaces the body and adds or removes the modal dialogs.
                bindShowRendering(initialRendering, initialEnvironment, ::update)
            }
        }
    )
}

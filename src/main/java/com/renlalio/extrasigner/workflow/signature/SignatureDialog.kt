/*
 * Builds a full-screen dialog around a given view: the view is wrapped in an AlertDialog, shown at
 * once, then stretched to fill the screen.
 */
package com.renlalio.extrasigner.workflow.signature

import android.app.Dialog
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.appcompat.app.AlertDialog

object SignatureDialog : (View) -> Dialog {
    override fun invoke(view: View): Dialog {
        val dialog = AlertDialog.Builder(view.context)
            .setView(view)
            .show()

        // The size is set after show() so it replaces the dialog's default width.
        dialog.window!!.setLayout(MATCH_PARENT, MATCH_PARENT)

        return dialog
    }
}

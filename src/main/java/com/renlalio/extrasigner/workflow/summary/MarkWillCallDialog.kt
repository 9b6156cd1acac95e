/*
 * Wraps the given view in an AlertDialog titled "Mark Will Call". Cancelling the dialog calls the
 * view's back-press handler, if one is set.
 */
package com.renlalio.extrasigner.workflow.summary

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.squareup.workflow1.ui.backPressedHandler

object MarkWillCallDialog : (View) -> Dialog {
  override fun invoke(view: View): Dialog =
    AlertDialog.Builder(view.context)
      .setView(view)
      .setTitle("Mark Will Call")
      .setOnCancelListener { view.backPressedHandler?.invoke() }
      .create()
}

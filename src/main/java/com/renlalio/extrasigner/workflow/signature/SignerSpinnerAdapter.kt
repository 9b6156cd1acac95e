/*
 * Adapts a list of signer-name strings for a spinner. The closed spinner shows enlarged text, and
 * the dropdown rows use the platform's default dropdown layout.
 */
package com.renlalio.extrasigner.workflow.signature

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class SignerSpinnerAdapter(
  context: Context
) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {

  init {
    // The dropdown rows use a different layout from the closed spinner view.
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
  }

  override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup
  ): View {
    val view = super.getView(position, convertView, parent) as TextView
    // Only the closed spinner view is enlarged to 18sp; the dropdown rows keep their default size.
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
    // Each item must be non-null, or this line throws.
    view.text = getItem(position)!!

    return view
  }

  override fun getDropDownView(
    position: Int,
    convertView: View?,
    parent: ViewGroup
  ): View {
    val view = super.getDropDownView(position, convertView, parent) as TextView
    view.text = getItem(position)!!
    return view
  }
}

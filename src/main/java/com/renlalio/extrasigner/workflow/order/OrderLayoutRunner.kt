package com.renlalio.extrasigner.workflow.order

import android.view.View
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.ui.ReactiveEditText
import com.google.android.material.textfield.TextInputLayout

fun View.setup(type: String) {
    val text = findViewById<View>(R.id.amount).findViewById<ReactiveEditText>(R.id.edit_text)
    // 8194 is TYPE_CLASS_NUMBER (2) with TYPE_NUMBER_FLAG_DECIMAL (8192), so a decimal number
    // keyboard is shown.
    text.inputType = 8194
    text.filters = arrayOf(DecimalInputFilter)
    text.setSelectAllOnFocus(true)
    text.setEms(6)
    // type prefixes both hints, e.g. "Check" gives "Check amt".
    findViewById<View>(R.id.amount).findViewById<TextInputLayout>(R.id.layout).hint = "$type amt"
    findViewById<View>(R.id.memo).findViewById<TextInputLayout>(R.id.layout).hint = "$type memo"
}

package com.renlalio.extrasigner.ui

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * The text field of the field layouts (inside a TextInputLayout); runners read what was typed
 * through [getTextValue].
 */
class ReactiveEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputEditText(context, attrs) {

    fun getTextValue(): Editable? = text
}

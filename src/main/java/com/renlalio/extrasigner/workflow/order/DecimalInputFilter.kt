/*
 * Rejects any text edit whose result would not be digits, optionally followed by one comma or
 * period and up to two decimals.
 */
package com.renlalio.extrasigner.workflow.order

import android.text.InputFilter
import android.text.Spanned
import kotlin.text.Regex

object DecimalInputFilter : InputFilter {
    val pattern = Regex("^\\d*([.,]\\d{0,2})?\$")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Create modified String
        val input = dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end).toString() +
                dest.subSequence(dend, dest.length).toString()

        // Null keeps the edit and "" discards it, so adding "5" to "1.25" is refused.
        return if (pattern.matches(input)) {
            null
        } else {
            ""
        }
    }
}

// Stand-in for io.github.tonnyl:light (not served by any registry): hands on to Material's Snackbar.
package io.github.tonnyl.light

import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar

object Light {
    fun success(view: View, text: CharSequence, duration: Int): Snackbar =
        make(view, text, duration, Color.parseColor("#388E3C"))

    fun error(view: View, text: CharSequence, duration: Int): Snackbar =
        make(view, text, duration, Color.parseColor("#D32F2F"))

    private fun make(view: View, text: CharSequence, duration: Int, background: Int): Snackbar =
        Snackbar.make(view, text, duration).apply {
            setBackgroundTint(background)
            setTextColor(Color.WHITE)
        }
}

/*
 * Saves a TextController to a Parcel as its text alone and rebuilds a new controller from that
 * text.
 */
package com.renlalio.extrasigner.util

import android.os.Parcel
import com.squareup.workflow1.ui.TextController
import kotlinx.parcelize.Parceler

object TextControllerParceler : Parceler<TextController> {
    /**
     * A null string reads back as empty text.
     */
    override fun create(parcel: Parcel): TextController = TextController(parcel.readString() ?: "")

    override fun TextController.write(parcel: Parcel, flags: Int) {
        parcel.writeString(textValue)
    }
}

/*
 * Parcelable state with an optional error message, an optional order id and a refresh time, so it
 * can be saved and restored.
 */
package com.renlalio.extrasigner.workflow.kiosk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class KioskState(
    val errorMsg: String?,
    val unassigningOrderId: Long?,
    val refreshMilis: Long
): Parcelable

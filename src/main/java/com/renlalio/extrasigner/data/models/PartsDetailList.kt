package com.renlalio.extrasigner.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The parts (line items) of an order, under the JSON key "items".
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PartsDetailList(
    val items: List<PartDetails>
) : Parcelable

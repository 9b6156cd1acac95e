/*
 * Holds one warehouse's id and business name, read from JSON key business_name; passable as
 * Parcelable.
 */
package com.renlalio.extrasigner.data.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Warehouse(
    val id: Int,
    @Json(name = "business_name") val businessName: String
): Parcelable

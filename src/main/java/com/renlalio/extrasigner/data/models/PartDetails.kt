/*
 * Holds one part's number, description, prices and quantities; the two snake-case JSON keys are
 * mapped to camel-case properties, and the class is parcelable.
 */
package com.renlalio.extrasigner.data.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
@JsonClass(generateAdapter = true)
data class PartDetails(
    val id: Int,
    @Json(name = "part_number") val partNumber: String?,
    val description: String?,
    @Json(name = "sale_price") val salePrice: BigDecimal?,
    @Json(name = "unit_price") val unitPrice: BigDecimal?,
    val quantity: Int,
    val returned: Int?
) : Parcelable

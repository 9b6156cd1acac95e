/*
 * Holds one signer's id and name; name maps to JSON key signer_name, and instances are Parcelable.
 */
package com.renlalio.extrasigner.data.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Signer(
    val id: Int,
    @Json(name = "signer_name") val name: String
): Parcelable

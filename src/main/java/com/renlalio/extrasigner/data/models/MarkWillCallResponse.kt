/*
 * Response body with an optional success flag, error and message; any of them may be null.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkWillCallResponse(
    val success: Boolean?,
    val error: String?,
    val message: String?
)

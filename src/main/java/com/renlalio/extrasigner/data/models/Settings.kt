package com.renlalio.extrasigner.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The server's settings for this signer: the warehouses a tablet may log in to, the text shown
 * under the signature, and whether COD payments may be left unset.
 */
@JsonClass(generateAdapter = true)
data class Settings(
    @Json(name = "available_locations") val availableLocations: List<Warehouse>,
    @Json(name = "signature_disclaimer") val signatureDisclaimer: String?,
    @Json(name = "do_not_require_cod") val doNotRequireCod: Boolean
)

/*
 * Wraps the list of signers found under the JSON key data.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignersResponse(
    val data: List<Signer>
)

/*
 * Holds the integer id from a login reply, parsed by the generated adapter.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(val id: Int)

/*
 * Holds a list of orders together with an integer count.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrdersResponse(
    val count: Int,
    val data: List<Order>
)

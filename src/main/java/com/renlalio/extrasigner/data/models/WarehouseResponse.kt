/*
 * Groups a list of warehouses; unlike SignersResponse, it carries no @JsonClass annotation.
 */
package com.renlalio.extrasigner.data.models

data class WarehouseResponse(
    val warehouses: List<Warehouse>
)

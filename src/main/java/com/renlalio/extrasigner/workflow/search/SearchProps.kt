/*
 * Inputs the parent supplies to search: shared search text, selected order ids, edits, items and
 * dealer id.
 */
package com.renlalio.extrasigner.workflow.search

import com.renlalio.extrasigner.data.models.OrderEdit
import com.squareup.workflow1.ui.TextController

data class SearchProps(
    val searchText: TextController,
    val selections: Set<Long>,
    val edits: List<OrderEdit>,
    val items: Set<SearchItem>,
    val dealerId: Int,
)

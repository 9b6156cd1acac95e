/*
 * Internal search state: a scanning flag and the current items.
 */
package com.renlalio.extrasigner.workflow.search

data class SearchState(
    val scanning: Boolean,
    val items: Set<SearchItem>
)

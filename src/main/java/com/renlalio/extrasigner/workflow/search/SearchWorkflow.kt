/*
 * Turns search props into a SearchScreen and runs one search worker for each invoice still
 * loading. Each worker's result list is turned into a success or failure output for the parent.
 * The screen's callbacks only emit outputs, so the parent owns the item set, edits and selections
 * and passes them back in as props.
 */
package com.renlalio.extrasigner.workflow.search

import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import javax.inject.Inject

class SearchWorkflow @Inject constructor(
    private val searchWorkerFactory: SearchWorker.Factory,
) : StatelessWorkflow<SearchProps, SearchOutput, SearchScreen>() {

    override fun render(renderProps: SearchProps, context: RenderContext): SearchScreen {

        // Keying by invoice lets a worker keep running across renders while its Loading item stays
        // and stops it once that item is replaced.
        renderProps.items
            .filterIsInstance<SearchItem.Loading>()
            .forEach { loadingItem ->
                context.runningWorker(
                    worker = searchWorkerFactory.create(
                        invoice = loadingItem.invoice,
                        dealerId = renderProps.dealerId,
                    ),
                    key = loadingItem.invoice,
                ) {
                    handleSearchResult(it)
                }
            }

        // The key is the current text, so each change of text gives a new key and restarts this
        // worker.
        context.runningWorker(
            worker = renderProps.searchText.onTextChanged.asWorker(),
            key = renderProps.searchText.toString(),
        ) {
            action {  }
        }

        return SearchScreen(
            items = renderProps.items.sortItems(),
            edits = renderProps.edits,
            selections = renderProps.selections,
            onViewOrder = { order ->
                context.setOutput(SearchOutput.ViewOrderRequested(order.id))
            },
            onOrderSelectionChanged = { orderId, selected, isWillCall ->
                context.setOutput(
                    SearchOutput.UpdateOrderSelection(
                        orderId = orderId,
                        selected = selected,
                        isWillCall = isWillCall,
                    )
                )
            },
            onSearch = { searchString ->
                if (searchString.isNotEmpty()) {
                    // Empty search strings emit nothing.
                    context.setOutput(SearchOutput.SearchRequested(searchString))
                }
            },
            onScan = {
                context.setOutput(SearchOutput.StartScanningRequested)
            },
            onClearItems = {
                context.setOutput(SearchOutput.ClearItemsRequested)
            },
            onRemoveItem = { searchItem ->
                context.setOutput(SearchOutput.RemoveItemRequested(searchItem))
            },
            invoice = renderProps.searchText
        )
    }

    // Will-call orders first, then loading and failed items, then the remaining orders
    private fun Set<SearchItem>.sortItems(): Set<SearchItem> {

        // Example: {Failure f, Success a(will_call false), Loading l, Success b(will_call true)}
        // becomes [b, l, f, a]; toSet keeps that insertion order.
        val orderItems = this.filterIsInstance<SearchItem.Success>()

        val orderItemsSorted = orderItems
            .sortedBy { it.order.will_call }
            .toMutableList()

        return buildList {
            // Successes matching neither the true nor the false filter are left out.
            addAll(orderItemsSorted.filter {
                it.order.will_call == true
            })
            addAll(this@sortItems.filterIsInstance<SearchItem.Loading>())
            addAll(this@sortItems.filterIsInstance<SearchItem.Failure>())
            addAll(orderItemsSorted.filter {
                it.order.will_call == false
            })
        }.toSet()

    }

    /**
     * The first element's type decides the output, so the list must not be empty; a Loading first
     * element emits nothing.
     */
    private fun handleSearchResult(result: List<SearchItem>) = action("handle search result") {
        when (val item = result[0]) {
            is SearchItem.Failure -> {
                setOutput(SearchOutput.SearchFailure(item))
            }
            is SearchItem.Success -> {
                // Every element is cast to Success, so a list mixing types throws here.
                setOutput(SearchOutput.SearchSuccess(result.map { it as SearchItem.Success }))
            }
            else -> Unit
        }
    }

}

/*
 * Looks up one invoice's orders through three parallel API calls on the IO dispatcher and merges
 * their data lists into one list of success items. Any exception, including an empty merge, is
 * emitted as a single failure item instead.
 */
package com.renlalio.extrasigner.workflow.search

import com.renlalio.extrasigner.data.remote.ExtraApi
import com.squareup.workflow1.Worker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchWorker @AssistedInject constructor(
    private val api:     ExtraApi,
    @Assisted private val invoice: String,
    @Assisted private val dealerId: Int
) : Worker<List<SearchItem>> {

    override fun run(): Flow<List<SearchItem>> = flow {
        try {
            coroutineScope {
                // awaitAll keeps argument order, so indexes 0 and 1 are the delivered and
                // undelivered lookups and 2 is the non-will-call search. If one call throws,
                // coroutineScope cancels the others.
                val results = awaitAll(
                    async(Dispatchers.IO) { api.getOrders(invoice, delivered = true) },
                    async(Dispatchers.IO) { api.getOrders(invoice, delivered = false) },
                    async(Dispatchers.IO) { api.searchNonWillCall(invoice, dealerId) },
                )
                // Orders from the non-will-call search are marked as not will-call
                val combined = results[0].data + results[1].data + results[2].data
                    .map { it.copy(will_call = false) }

                // Throwing here sends an empty result through the catch, so it becomes a Failure
                // item for this invoice.
                if (combined.isEmpty()) throw NoOrdersFound()
                emit(combined.map { SearchItem.Success(it) })
            }
        } catch (e: Exception) {
            emit(listOf(SearchItem.Failure(invoice, e.localizedMessage ?: e.toString())))
        }
    }

    /**
     * Only the invoice is compared, so a new dealerId with the same invoice keeps the running
     * worker.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>) =
        otherWorker is SearchWorker && otherWorker.invoice == invoice

    @AssistedFactory
    interface Factory {
        /**
         * ExtraApi comes from injection; invoice and dealerId are given per search.
         */
        fun create(invoice: String, dealerId: Int): SearchWorker
    }
}

/*
 * Fetches pages 0 to numPages - 1 one after another on the IO dispatcher and accumulates their
 * orders. It emits a single Success holding all orders and the count from the last response, or a
 * Failure if any call throws.
 */
package com.renlalio.extrasigner.workflow.pagedorders

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrdersResponse
import com.renlalio.extrasigner.data.remote.ExtraApi
import com.renlalio.extrasigner.util.msgOrName
import com.squareup.workflow1.Worker

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningReduce

/* # Worker */

// Fetch every page and accumulate all orders; only the final accumulated result is emitted.
class RefreshOrdersWorker @AssistedInject constructor(
    private val api: ExtraApi,
    @Assisted private val delivered: Boolean,
    @Assisted private val numPages: Int
) : Worker<RefreshOrdersWorker.Result> {

    init {
        require(numPages >= 1)
    }

    sealed class Result {
        data class Success(val orders: List<Order>, val numOrdersAvailable: Int) : Result()
        data class Failure(val errorMsg: String) : Result()
    }

    /**
     * runningReduce emits one running total per page, and dropping all but the last leaves one
     * value: for 3 pages it emits pages 0, 0-1 and 0-2, and drop(2) keeps only the last. Any
     * exception becomes a Failure built from msgOrName.
     */
    override fun run() = (0 until numPages)
        .asFlow()
        .map { page -> api.getOrders(page = page, delivered = delivered) }
        .runningReduce { accumulator, response ->
            OrdersResponse(response.count, accumulator.data + response.data)
        }
        .drop((numPages - 1).coerceAtLeast(0))
        .map<OrdersResponse, Result> { Result.Success(it.data, it.count) }
        .catch { emit(Result.Failure(it.msgOrName)) }
        .flowOn(Dispatchers.IO)

    /**
     * Workers with equal delivered and numPages count as the same work, so re-rendering keeps the
     * running refresh instead of starting another.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>) =
        otherWorker is RefreshOrdersWorker
                && otherWorker.delivered == delivered
                && otherWorker.numPages == numPages

    @AssistedFactory
    interface Factory {
        fun create(delivered: Boolean, numPages: Int): RefreshOrdersWorker
    }
}

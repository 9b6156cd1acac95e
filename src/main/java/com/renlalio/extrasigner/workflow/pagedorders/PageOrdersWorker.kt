/*
 * Fetches one page of orders, filtered by delivery status, as a workflow Worker whose page and
 * delivered flag come through the assisted factory. Running it calls the API on the IO dispatcher
 * and emits a Success with the page's orders and total count, or a Failure carrying the
 * exception's msgOrName.
 */
package com.renlalio.extrasigner.workflow.pagedorders

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.remote.ExtraApi
import com.renlalio.extrasigner.util.msgOrName
import com.squareup.workflow1.Worker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PageOrdersWorker @AssistedInject constructor(
    private val api: ExtraApi,
    @Assisted private val delivered: Boolean,
    @Assisted private val page: Int
) : Worker<PageOrdersWorker.Result> {

    @AssistedFactory
    interface Factory {
        fun create(delivered: Boolean, page: Int): PageOrdersWorker
    }

    sealed class Result {
        data class Success(
            val orders: List<Order>,
            val numOrdersAvailable: Int
        ) : Result()
        data class Failure(val errorMsg: String) : Result()
    }

    override fun run(): Flow<Result> = flow {
        try {
            val result = api.getOrders(
                page = page,
                delivered = delivered
            )
            emit(Result.Success(result.data, result.count))
        } catch(e: Exception) {
            emit(Result.Failure(e.msgOrName))
        }
    }.flowOn(Dispatchers.IO)
}

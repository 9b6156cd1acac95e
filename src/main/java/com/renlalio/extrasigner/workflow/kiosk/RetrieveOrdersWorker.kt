/*
 * Loads two lists of orders for a kiosk workflow: the undelivered orders assigned to the local
 * tablet, and the orders of a warehouse when a warehouse id is given. run combines both streams
 * into one Success once each has produced a value. Both requests run on IO, and any error that
 * escapes becomes a Failure carrying its message. The assisted factory supplies the warehouse id,
 * while the API and the tablet id are injected.
 */
package com.renlalio.extrasigner.workflow.kiosk

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.remote.ExtraApi
import com.renlalio.extrasigner.data.remote.NoOrdersAssigned
import com.renlalio.extrasigner.util.coFlowOf
import com.renlalio.extrasigner.util.msgOrName
import com.squareup.workflow1.Worker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class RetrieveOrdersWorker @AssistedInject constructor(
    private val api: ExtraApi,
    @param:Named("localTabletId") private val localTabletId: String,
    @Assisted private val warehouseId: Int?
) : Worker<RetrieveOrdersWorker.Result> {

    sealed class Result {
        /**
         * location is empty when warehouseId is null.
         */
        data class Success(val assigned: List<Order>, val location: List<Order>) : Result()
        data class Failure(val errorMsg: String) : Result()
    }

    override fun run(): Flow<Result> {
        return combine(
            coFlowOf { api.getOrders(forTabletId = localTabletId, delivered = false).data }
                // Having no assigned orders is not an error; it yields an empty list.
                .catch { if (it is NoOrdersAssigned) emit(emptyList()) else throw it },
            coFlowOf { warehouseId?.let { api.getOrders(dealerId = it).data } ?: emptyList() },
            Result::Success
        ).flowOn(Dispatchers.IO).catch<Result> { emit(Result.Failure(it.msgOrName)) }
    }

    @AssistedFactory
    interface Factory {
        fun create(warehouseId: Int?): RetrieveOrdersWorker
    }
}

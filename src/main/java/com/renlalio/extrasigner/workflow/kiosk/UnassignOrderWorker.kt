/*
 * Asks the API to unassign one order and reports the outcome as a single Result, running the call
 * on IO. A thrown Exception is emitted as a Failure with its message and does not fail the flow.
 * doesSameWorkAs matches workers by order id, so the workflow runtime keeps a running worker for
 * the same order instead of starting it again.
 */
package com.renlalio.extrasigner.workflow.kiosk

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

class UnassignOrderWorker @AssistedInject constructor(
    private val api: ExtraApi,
    @Assisted private val orderId: Long
) : Worker<UnassignOrderWorker.Result> {

    sealed class Result {
        object Success : Result()
        data class Failure(val errorMsg: String) : Result()
    }

    override fun run(): Flow<Result> = flow {
        try {
            // Success is emitted only if this call returns without throwing.
            api.unassignOrder(orderId)
            emit(Result.Success)
        } catch (e: Exception) {
            emit(Result.Failure(e.msgOrName))
        }
    }.flowOn(Dispatchers.IO)

    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean =
        otherWorker is UnassignOrderWorker && otherWorker.orderId == orderId

    @AssistedFactory
    interface Factory {
        fun create(orderId: Long): UnassignOrderWorker
    }
}

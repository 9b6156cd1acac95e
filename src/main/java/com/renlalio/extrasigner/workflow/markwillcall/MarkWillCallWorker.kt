/*
 * Sends one order id to the API's will-call call and emits a single Result from a flow that runs
 * on the IO dispatcher. Success needs an explicit true flag. Otherwise the Failure carries the
 * API's error text, a default message, or the message of any exception thrown.
 */
package com.renlalio.extrasigner.workflow.markwillcall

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

class MarkWillCallWorker @AssistedInject constructor(
    private val api: ExtraApi,
    @Assisted private val orderId: Long,
) : Worker<MarkWillCallWorker.Result> {

    sealed class Result {
        object Success : Result()
        data class Failure(val errorMsg: String) : Result()
    }

    @AssistedFactory
    interface Factory {
        fun create(orderId: Long): MarkWillCallWorker
    }

    override fun run(): Flow<Result> = flow {
        try {
            val response = api.markWillCall(listOf(orderId))
            // A null success flag is treated as failure, the same as false.
            if (response.success == true) {
                emit(Result.Success)
            } else {
                emit(Result.Failure(response.error ?: "Unable to mark order will call"))
            }
        } catch (e: Exception) {
            emit(Result.Failure(e.msgOrName))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Matching order ids let the workflow runtime keep an already running worker instead of
     * starting a second request.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean =
        otherWorker is MarkWillCallWorker && otherWorker.orderId == orderId
}

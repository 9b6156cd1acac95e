/*
 * Fetches signers for a set of order ids at the same time and emits one Result with all of them
 * combined. Each id gets its own request flow, and up to one per id run at once. A failed request
 * adds an empty list instead of failing the whole flow.
 */
package com.renlalio.extrasigner.workflow.signature

import com.renlalio.extrasigner.data.models.Signer
import com.renlalio.extrasigner.data.remote.ExtraApi
import com.renlalio.extrasigner.util.coFlowOf
import com.squareup.workflow1.Worker

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningReduce

class RetrieveSignersWorker @AssistedInject constructor(
    private val api: ExtraApi,
    @Assisted private val forOrderIds: Set<Long>
) : Worker<RetrieveSignersWorker.Result> {

    data class Result(
        val signers: List<Signer>
    )

    override fun run(): Flow<Result> {
        return forOrderIds.asFlow()
            .flatMapMerge(forOrderIds.size) { orderId ->
                coFlowOf { api.getSigners(orderId) }.catch { emit(emptyList()) }
            }.runningReduce { accumulator, list ->
                accumulator + list
            // only the final, fully combined list is emitted
            }.drop(forOrderIds.size - 1)
            .map { Result(it) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Workers with equal id sets count as the same work, so a re-render with the same ids keeps
     * the running request.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean =
        otherWorker is RetrieveSignersWorker && otherWorker.forOrderIds == forOrderIds

    @AssistedFactory
    interface Factory {
        fun create(forOrderIds: Set<Long>): RetrieveSignersWorker
    }
}

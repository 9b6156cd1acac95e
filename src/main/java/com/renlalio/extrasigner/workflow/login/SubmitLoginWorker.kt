/*
 * Submits a login for this tablet to the remote API as a workflow worker and emits one Result:
 * Success carrying the remote tablet id, or Failure carrying a message. A factory supplies the
 * tablet name and warehouse id at creation, while the local tablet id is injected.
 */
package com.renlalio.extrasigner.workflow.login

import com.renlalio.extrasigner.util.msgOrName
import com.squareup.workflow1.Worker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.renlalio.extrasigner.data.remote.ExtraApi

class SubmitLoginWorker @AssistedInject constructor(
    private val api: ExtraApi,
    @Named("localTabletId") private val localTabletId: String,
    @Assisted private val tabletName: String,
    @Assisted private val warehouseId: Int,
) : Worker<SubmitLoginWorker.Result> {

    /**
     * The API call runs on the IO dispatcher via flowOn, so the collecting workflow is not blocked
     * by network work.
     */
    override fun run(): Flow<Result> = flow {
        try {
            val results = api.login(
                warehouseId,
                tabletName,
                localTabletId,
            )

            emit(Result.Success(results.id))
        } catch (e: Exception) {
            // Any exception becomes a Failure whose text comes from msgOrName, so callers get an
            // outcome instead of an error.
            emit(Result.Failure(e.msgOrName))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Only tabletName and warehouseId are compared, so a new worker with the same pair lets the
     * workflow keep the running login rather than restarting it.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean {
        return otherWorker is SubmitLoginWorker &&
            otherWorker.tabletName == tabletName &&
            otherWorker.warehouseId == warehouseId
    }

    sealed class Result {
        data class Success(val remoteTabletId: Int) : Result()
        data class Failure(val errorMessage: String) : Result()
    }

    @AssistedFactory
    interface Factory {
        fun create(tabletName: String, warehouseId: Int): SubmitLoginWorker
    }
}

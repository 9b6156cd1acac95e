/*
 * Tells the remote API that this tablet is logging out, then emits Finished. Its outcome carries
 * no data, so callers only learn that the attempt ended.
 */
package com.renlalio.extrasigner.workflow.main

import com.renlalio.extrasigner.data.remote.ExtraApi
import com.squareup.workflow1.Worker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LogoutWorker @AssistedInject constructor(
    private val api: ExtraApi,
    @Assisted private val remoteTabletId: Int,
) : Worker<LogoutWorker.Finished> {

    override fun run(): Flow<Finished> = flow {
        // A thrown exception is swallowed, so Finished is still emitted and the caller can move
        // on.
        try {
            api.logout(remoteTabletId)
        } catch (_: Exception) {
            // Nothing to do if this fails
        }
        emit(Finished)
    }

    /**
     * Two logout workers match when they target the same remote tablet id, so a rerender does not
     * send the logout twice.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean {
        return otherWorker is LogoutWorker && otherWorker.remoteTabletId == remoteTabletId
    }

    object Finished

    @AssistedFactory
    interface Factory {
        fun create(remoteTabletId: Int): LogoutWorker
    }
}

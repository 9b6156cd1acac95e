/*
 * Configures the network layer and fetches login settings, emitting exactly one Result. run()
 * copies the server URL and credentials into the shared host and auth interceptors and saves them
 * in Prefs. Only then does it call getSettings on the IO dispatcher. The response becomes a
 * Success, or any exception becomes a Failure. Because doesSameWorkAs compares all three inputs,
 * the workflow runtime keeps a running worker instead of restarting it when an identical one is
 * requested again.
 */
package com.renlalio.extrasigner.workflow.login

import com.renlalio.extrasigner.data.Prefs
import com.renlalio.extrasigner.data.models.Settings
import com.renlalio.extrasigner.data.models.Warehouse
import com.renlalio.extrasigner.data.remote.AuthInterceptor
import com.renlalio.extrasigner.data.remote.ExtraApi
import com.renlalio.extrasigner.data.remote.HostInterceptor
import com.renlalio.extrasigner.util.msgOrName
import com.squareup.workflow1.Worker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * A worker that fetches [Settings] from the server.
 */
class RetrieveSettingsWorker @AssistedInject constructor(
    private val api: ExtraApi,
    private val hostInterceptor: HostInterceptor,
    private val authInterceptor: AuthInterceptor,
    private val prefs: Prefs,
    @Assisted("serverUrl") private val serverUrl: String,
    @Assisted("username") private val username: String,
    @Assisted("password") private val password: String
) : Worker<RetrieveSettingsWorker.Result> {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("serverUrl") serverUrl: String,
            @Assisted("username") username: String,
            @Assisted("password") password: String
        ): RetrieveSettingsWorker
    }

    /** The output of this worker. */
    sealed class Result {
        data class Success(
            val availableLocations: List<Warehouse>,
            val signatureDisclaimer: String,
            val requireCod: Boolean
        ) : Result()
        data class Failure(val errorMessage: String) : Result()
    }

    override fun run() = flow<Result> {
        // Point the network layer at the given server and credentials, and remember them
        hostInterceptor.baseUrl = serverUrl
        authInterceptor.username = username
        authInterceptor.password = password

        // The values are saved before the request, so they stay in Prefs even when the fetch
        // fails.
        prefs.serverUrl = serverUrl
        prefs.username = username
        prefs.password = password

        try {
            // A null disclaimer becomes an empty string, and COD is inverted: doNotRequireCod =
            // false gives requireCod = true.
            api.getSettings().run {
                Result.Success(
                    availableLocations,
                    signatureDisclaimer ?: "",
                    !doNotRequireCod
                )
            }.also { emit(it) }
        } catch (e: Exception) {
            // Any Exception is reported as Failure rather than ending the flow with an error.
            Result.Failure(e.msgOrName).also { emit(it) }
        }
    }.flowOn(Dispatchers.IO)

    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean =
        otherWorker is RetrieveSettingsWorker &&
            (
                otherWorker.serverUrl == serverUrl &&
                    otherWorker.username == username &&
                    otherWorker.password == password
                )
}

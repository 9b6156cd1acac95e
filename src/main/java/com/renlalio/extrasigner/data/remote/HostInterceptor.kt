package com.renlalio.extrasigner.data.remote

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * This interceptor will intercept HTTP calls and re-map the request host url
 * to the user's configured host address.
 *
 * This is done because Retrofit requires a base url, however the actual host
 * depends on user configuration.
 */
@Singleton
class HostInterceptor @Inject constructor(baseUrl: String): Interceptor {

    /**
     * A var so the host can change at runtime; the next request picks up the new value.
     */
    var baseUrl = baseUrl

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = try {
            original.newBuilder()
                .url(createNewUrl(original.url))
                .build()
        } catch (e: IllegalArgumentException) {
            // Request.Builder.url rejects a malformed URL with IllegalArgumentException, which is
            // reported as InvalidServerUrl.
            throw InvalidServerUrl()
        }

        return chain.proceed(request)
    }

    /**
     * Keeps the encoded path and query but drops the original scheme, host and port. Base "B/"
     * plus "/orders?page=2" gives "B/orders?page=2", with no double slash.
     */
    private fun createNewUrl(old: HttpUrl): String {
        val query = old.encodedQuery?.let { "?$it" } ?: ""
        val endpoint = old.encodedPath + query
        return baseUrl.removeSuffix("/") + endpoint
    }
}

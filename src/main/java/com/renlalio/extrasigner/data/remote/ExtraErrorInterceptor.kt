/*
 * Inspects each HTTP response for a server error message before the caller sees it. It turns such
 * messages, and TLS peer verification failures, into typed exceptions.
 */
package com.renlalio.extrasigner.data.remote

import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.Interceptor
import okhttp3.Response

class ExtraErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            val response = chain.proceed(request)
            // use peekBody to not drain the response body
            response.peekBody(2000).string().let {
                ExtraException.checkForError(it)?.let { error ->
                    response.close()
                    throw error
                }
            }
            return response
        } catch (error: SSLPeerUnverifiedException) {
            throw InvalidServerUrl()
        }
    }
}

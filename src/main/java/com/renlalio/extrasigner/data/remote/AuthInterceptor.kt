package com.renlalio.extrasigner.data.remote

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the user's credentials with every request as HTTP Basic authorization. The credentials are
 * vars so a new login takes effect on the next request.
 */
@Singleton
class AuthInterceptor @Inject constructor(var username: String, var password: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Authorization", Credentials.basic(username, password))
            .build()
        return chain.proceed(request)
    }
}

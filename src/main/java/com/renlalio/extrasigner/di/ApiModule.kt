package com.renlalio.extrasigner.di

import com.renlalio.extrasigner.BuildConfig
import com.renlalio.extrasigner.data.remote.AuthInterceptor
import com.renlalio.extrasigner.data.remote.ExtraApi
import com.renlalio.extrasigner.data.remote.ExtraErrorInterceptor
import com.renlalio.extrasigner.data.remote.FakeExtraApi
import com.renlalio.extrasigner.data.remote.HostInterceptor
import com.renlalio.extrasigner.data.remote.RemoteBigDecimalAdapter
import com.renlalio.extrasigner.data.remote.SignersResponseUnwrapper
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The server URL and credentials are the ones saved at the last login; a new login changes them
 * on the interceptors, so the client and API are built once.
 */
@Module
class ApiModule(
    private val baseUrl: String,
    private val username: String,
    private val password: String
) {

    @Provides
    @Singleton
    fun provideHostInterceptor(): HostInterceptor = HostInterceptor(baseUrl)

    @Provides
    @Singleton
    fun provideAuthInterceptor(): AuthInterceptor = AuthInterceptor(username, password)

    /**
     * The host is rewritten first, then the credentials are added, and the server's error bodies
     * are turned into ExtraExceptions.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        hostInterceptor: HostInterceptor,
        authInterceptor: AuthInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(hostInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(ExtraErrorInterceptor())
        .build()

    /**
     * The base URL is only a placeholder: HostInterceptor puts the configured server in its place.
     * The demo flavour talks to the in-memory FakeExtraApi instead.
     */
    @Provides
    @Singleton
    fun provideExtraApi(client: OkHttpClient): ExtraApi {
        if (BuildConfig.FLAVOR == "demo") return FakeExtraApi()
        return Retrofit.Builder()
            .baseUrl(PLACEHOLDER_BASE_URL)
            .client(client)
            .addConverterFactory(SignersResponseUnwrapper())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ExtraApi::class.java)
    }

    companion object {
        private const val PLACEHOLDER_BASE_URL = "http://localhost/"

        /** Amounts arrive in cents and are read through RemoteBigDecimalAdapter. */
        private val moshi: Moshi = Moshi.Builder()
            .add(RemoteBigDecimalAdapter())
            .build()
    }
}

/*
 * Turns ApiModule.provideExtraApi into a Dagger factory: get first obtains an OkHttpClient from
 * its provider, then asks the module to build the ExtraApi on top of that client.
 */
package com.renlalio.extrasigner.di;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideExtraApiFactory implements Factory<ExtraApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideExtraApiFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ExtraApi get() {
    // The client is fetched before the module call on every get, so the API is built over
    // whichever client the provider returns for that call.
    return provideExtraApi(module, clientProvider.get());
  }

  public static ApiModule_ProvideExtraApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideExtraApiFactory(module, clientProvider);
  }

  public static ExtraApi provideExtraApi(ApiModule instance, OkHttpClient client) {
    // A null API from the module makes this throw rather than return null.
    return Preconditions.checkNotNullFromProvides(instance.provideExtraApi(client));
  }
}

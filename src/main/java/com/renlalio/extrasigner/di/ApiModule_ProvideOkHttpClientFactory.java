/*
 * Produces the OkHttpClient for Dagger from ApiModule.provideOkHttpClient, feeding it a
 * HostInterceptor and an AuthInterceptor drawn from two providers. The client therefore depends on
 * both interceptor factories, and each get resolves both of them before the module builds the
 * client.
 */
package com.renlalio.extrasigner.di;

import com.renlalio.extrasigner.data.remote.AuthInterceptor;
import com.renlalio.extrasigner.data.remote.HostInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<HostInterceptor> hostInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public ApiModule_ProvideOkHttpClientFactory(ApiModule module,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.module = module;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the host provider is read before the auth
    // provider, and both are resolved before the module method runs.
    return provideOkHttpClient(module, hostInterceptorProvider.get(), authInterceptorProvider.get());
  }

  public static ApiModule_ProvideOkHttpClientFactory create(ApiModule module,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(module, hostInterceptorProvider, authInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(ApiModule instance,
      HostInterceptor hostInterceptor, AuthInterceptor authInterceptor) {
    // A null client from the module raises an exception here rather than reaching the consumers of
    // the client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(hostInterceptor, authInterceptor));
  }
}

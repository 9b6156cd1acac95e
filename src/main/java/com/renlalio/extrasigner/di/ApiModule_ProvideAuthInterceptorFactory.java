/*
 * Adapts ApiModule.provideAuthInterceptor into a Dagger factory: get forwards to the stored module
 * and rejects a null result.
 */
package com.renlalio.extrasigner.di;

import com.renlalio.extrasigner.data.remote.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final ApiModule module;

  public ApiModule_ProvideAuthInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public AuthInterceptor get() {
    return provideAuthInterceptor(module);
  }

  public static ApiModule_ProvideAuthInterceptorFactory create(ApiModule module) {
    return new ApiModule_ProvideAuthInterceptorFactory(module);
  }

  public static AuthInterceptor provideAuthInterceptor(ApiModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so callers of get never receive
    // a null interceptor from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthInterceptor());
  }
}

/*
 * Wraps ApiModule.provideHostInterceptor as a Dagger factory, and get simply delegates to the
 * stored module instance.
 */
package com.renlalio.extrasigner.di;

import com.renlalio.extrasigner.data.remote.HostInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideHostInterceptorFactory implements Factory<HostInterceptor> {
  private final ApiModule module;

  public ApiModule_ProvideHostInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public HostInterceptor get() {
    return provideHostInterceptor(module);
  }

  public static ApiModule_ProvideHostInterceptorFactory create(ApiModule module) {
    return new ApiModule_ProvideHostInterceptorFactory(module);
  }

  public static HostInterceptor provideHostInterceptor(ApiModule instance) {
    // A null return from the module method makes checkNotNullFromProvides throw instead of passing
    // null on to whatever injects the interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideHostInterceptor());
  }
}

/*
 * Supplies HostInterceptor instances to Dagger by reading a base URL from its provider and
 * constructing the interceptor through newInstance.
 */
package com.renlalio.extrasigner.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostInterceptor_Factory implements Factory<HostInterceptor> {
  private final Provider<String> baseUrlProvider;

  public HostInterceptor_Factory(Provider<String> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public HostInterceptor get() {
    // The provider is read again on each call, so every get yields a newly constructed
    // interceptor.
    return newInstance(baseUrlProvider.get());
  }

  public static HostInterceptor_Factory create(Provider<String> baseUrlProvider) {
    return new HostInterceptor_Factory(baseUrlProvider);
  }

  public static HostInterceptor newInstance(String baseUrl) {
    return new HostInterceptor(baseUrl);
  }
}

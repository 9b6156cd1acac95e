/*
 * Supplies AuthInterceptor instances to Dagger: get reads a username and a password from two
 * providers and passes them, in that order, to the constructor through newInstance.
 */
package com.renlalio.extrasigner.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<String> usernameProvider;

  private final Provider<String> passwordProvider;

  public AuthInterceptor_Factory(Provider<String> usernameProvider,
      Provider<String> passwordProvider) {
    this.usernameProvider = usernameProvider;
    this.passwordProvider = passwordProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Both providers are queried on every call and a new interceptor is constructed each time, so
    // nothing is cached in this factory.
    return newInstance(usernameProvider.get(), passwordProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<String> usernameProvider,
      Provider<String> passwordProvider) {
    return new AuthInterceptor_Factory(usernameProvider, passwordProvider);
  }

  public static AuthInterceptor newInstance(String username, String password) {
    return new AuthInterceptor(username, password);
  }
}

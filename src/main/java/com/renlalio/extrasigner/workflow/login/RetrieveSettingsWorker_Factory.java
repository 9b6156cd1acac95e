/*
 * Creates RetrieveSettingsWorker objects by combining four injected collaborators (ExtraApi,
 * HostInterceptor, AuthInterceptor, Prefs) with three caller-supplied Strings. The constructor
 * only stores providers; get() reads each provider at call time and passes the seven values to
 * newInstance, which calls the worker constructor with the injected values first and the caller
 * values last.
 */
package com.renlalio.extrasigner.workflow.login;

import com.renlalio.extrasigner.data.Prefs;
import com.renlalio.extrasigner.data.remote.AuthInterceptor;
import com.renlalio.extrasigner.data.remote.ExtraApi;
import com.renlalio.extrasigner.data.remote.HostInterceptor;

import javax.inject.Provider;

public final class RetrieveSettingsWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  private final Provider<HostInterceptor> hostInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<Prefs> prefsProvider;

  public RetrieveSettingsWorker_Factory(Provider<ExtraApi> apiProvider,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<Prefs> prefsProvider) {
    this.apiProvider = apiProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * serverUrl, username and password are passed straight through in that order. All three are
   * Strings, so swapping them at a call site compiles silently but sends the wrong values.
   */
  public RetrieveSettingsWorker get(String serverUrl, String username, String password) {
    // Providers are queried in field order on each call, so a provider that yields a fresh object
    // gives each worker its own instance, while one that returns a shared object shares it across
    // workers.
    return newInstance(apiProvider.get(), hostInterceptorProvider.get(), authInterceptorProvider.get(), prefsProvider.get(), serverUrl, username, password);
  }

  public static RetrieveSettingsWorker_Factory create(Provider<ExtraApi> apiProvider,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<Prefs> prefsProvider) {
    return new RetrieveSettingsWorker_Factory(apiProvider, hostInterceptorProvider, authInterceptorProvider, prefsProvider);
  }

  public static RetrieveSettingsWorker newInstance(ExtraApi api, HostInterceptor hostInterceptor,
      AuthInterceptor authInterceptor, Prefs prefs, String serverUrl, String username,
      String password) {
    // The four injected values precede the three Strings here, matching the constructor's
    // parameter order.
    return new RetrieveSettingsWorker(api, hostInterceptor, authInterceptor, prefs, serverUrl, username, password);
  }
}

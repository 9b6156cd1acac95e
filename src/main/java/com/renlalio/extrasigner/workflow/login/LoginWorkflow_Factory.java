/*
 * Builds LoginWorkflow objects for dependency injection from two providers, one yielding a
 * RetrieveSettingsWorker.Factory and one a SubmitLoginWorker.Factory. get() reads both providers
 * on each call and passes the results, settings factory first, to newInstance, so a new
 * LoginWorkflow comes back every time.
 */
package com.renlalio.extrasigner.workflow.login;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginWorkflow_Factory implements Factory<LoginWorkflow> {
  private final Provider<RetrieveSettingsWorker.Factory> retrieveSettingsWorkerFactoryProvider;

  private final Provider<SubmitLoginWorker.Factory> submitLoginWorkerFactoryProvider;

  public LoginWorkflow_Factory(
      Provider<RetrieveSettingsWorker.Factory> retrieveSettingsWorkerFactoryProvider,
      Provider<SubmitLoginWorker.Factory> submitLoginWorkerFactoryProvider) {
    this.retrieveSettingsWorkerFactoryProvider = retrieveSettingsWorkerFactoryProvider;
    this.submitLoginWorkerFactoryProvider = submitLoginWorkerFactoryProvider;
  }

  @Override
  public LoginWorkflow get() {
    return newInstance(retrieveSettingsWorkerFactoryProvider.get(), submitLoginWorkerFactoryProvider.get());
  }

  public static LoginWorkflow_Factory create(
      Provider<RetrieveSettingsWorker.Factory> retrieveSettingsWorkerFactoryProvider,
      Provider<SubmitLoginWorker.Factory> submitLoginWorkerFactoryProvider) {
    return new LoginWorkflow_Factory(retrieveSettingsWorkerFactoryProvider, submitLoginWorkerFactoryProvider);
  }

  public static LoginWorkflow newInstance(
      RetrieveSettingsWorker.Factory retrieveSettingsWorkerFactory,
      SubmitLoginWorker.Factory submitLoginWorkerFactory) {
    // Argument order must match the LoginWorkflow constructor; the two parameters have different
    // types, so a swap would fail to compile rather than misroute.
    return new LoginWorkflow(retrieveSettingsWorkerFactory, submitLoginWorkerFactory);
  }
}

package com.renlalio.extrasigner.workflow.login;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RetrieveSettingsWorker_Factory_Impl implements RetrieveSettingsWorker.Factory {
  private final RetrieveSettingsWorker_Factory delegateFactory;

  RetrieveSettingsWorker_Factory_Impl(RetrieveSettingsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RetrieveSettingsWorker create(String serverUrl, String username, String password) {
    // Forwards the three String arguments in the same order. Reordering them here would still
    // compile but mix up serverUrl, username and password.
    return delegateFactory.get(serverUrl, username, password);
  }

  public static Provider<RetrieveSettingsWorker.Factory> create(
      RetrieveSettingsWorker_Factory delegateFactory) {
    // InstanceFactory keeps one shared wrapper for every consumer.
    return InstanceFactory.create(new RetrieveSettingsWorker_Factory_Impl(delegateFactory));
  }
}

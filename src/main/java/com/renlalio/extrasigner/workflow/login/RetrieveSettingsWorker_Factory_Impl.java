package com.renlalio.extrasigner.workflow.login;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RetrieveSettingsWorker_Factory_Impl implements RetrieveSettingsWorker.Factory {
  private final RetrieveSettingsWorker_Factory delegateFactory;

  RetrieveSettingsWorker_Factory_Impl(RetrieveSettingsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RetrieveSettingsWorker create(String host, String organization, String token) {
    // Forwards the three String arguments in the same order. Reordering them here would still
    // compile but mix up host, organization and token.
    return delegateFactory.get(host, organization, token);
  }

  public static Provider<RetrieveSettingsWorker.Factory> create(
      RetrieveSettingsWorker_Factory delegateFactory) {
    // InstanceFactory keeps one shared wrapper for every consumer.
    return InstanceFactory.create(new RetrieveSettingsWorker_Factory_Impl(delegateFactory));
  }
}

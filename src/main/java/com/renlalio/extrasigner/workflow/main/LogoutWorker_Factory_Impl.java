package com.renlalio.extrasigner.workflow.main;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Forwards remoteTabletId to the delegate. create() wraps it once, so every consumer shares the
 * same instance.
 */
public final class LogoutWorker_Factory_Impl implements LogoutWorker.Factory {
  private final LogoutWorker_Factory delegateFactory;

  LogoutWorker_Factory_Impl(LogoutWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LogoutWorker create(int remoteTabletId) {
    return delegateFactory.get(remoteTabletId);
  }

  public static Provider<LogoutWorker.Factory> create(LogoutWorker_Factory delegateFactory) {
    return InstanceFactory.create(new LogoutWorker_Factory_Impl(delegateFactory));
  }
}

/*
 * Adapts SubmitLoginWorker_Factory to the SubmitLoginWorker.Factory interface, and its static
 * create() wraps one adapter in a Provider for injection.
 */
package com.renlalio.extrasigner.workflow.login;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Implements SubmitLoginWorker.Factory by forwarding tabletName and warehouseId unchanged to the
 * delegate.
 */
public final class SubmitLoginWorker_Factory_Impl implements SubmitLoginWorker.Factory {
  private final SubmitLoginWorker_Factory delegateFactory;

  SubmitLoginWorker_Factory_Impl(SubmitLoginWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubmitLoginWorker create(String tabletName, int warehouseId) {
    return delegateFactory.get(tabletName, warehouseId);
  }

  public static Provider<SubmitLoginWorker.Factory> create(
      SubmitLoginWorker_Factory delegateFactory) {
    // The Provider returned here yields this same adapter on every get(), so callers share one
    // delegate reference.
    return InstanceFactory.create(new SubmitLoginWorker_Factory_Impl(delegateFactory));
  }
}

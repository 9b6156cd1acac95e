/*
 * Adapts RetrieveOrdersWorker_Factory to the RetrieveOrdersWorker.Factory interface, and its
 * static create() wraps one such adapter in a Provider for injection.
 */
package com.renlalio.extrasigner.workflow.kiosk;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Implements RetrieveOrdersWorker.Factory by forwarding warehouseId unchanged to the delegate.
 */
public final class RetrieveOrdersWorker_Factory_Impl implements RetrieveOrdersWorker.Factory {
  private final RetrieveOrdersWorker_Factory delegateFactory;

  RetrieveOrdersWorker_Factory_Impl(RetrieveOrdersWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RetrieveOrdersWorker create(Integer warehouseId) {
    return delegateFactory.get(warehouseId);
  }

  public static Provider<RetrieveOrdersWorker.Factory> create(
      RetrieveOrdersWorker_Factory delegateFactory) {
    // InstanceFactory hands back this single adapter on every get(), so the adapter holds no
    // per-call state beyond the delegate.
    return InstanceFactory.create(new RetrieveOrdersWorker_Factory_Impl(delegateFactory));
  }
}

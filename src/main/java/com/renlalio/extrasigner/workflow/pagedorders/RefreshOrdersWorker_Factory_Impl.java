/*
 * Exposes RefreshOrdersWorker_Factory as RefreshOrdersWorker.Factory, the interface type
 * PagedOrdersWorkflow receives; create forwards delivered and numPages unchanged to the delegate's
 * get.
 */
package com.renlalio.extrasigner.workflow.pagedorders;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RefreshOrdersWorker_Factory_Impl implements RefreshOrdersWorker.Factory {
  private final RefreshOrdersWorker_Factory delegateFactory;

  RefreshOrdersWorker_Factory_Impl(RefreshOrdersWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RefreshOrdersWorker create(boolean delivered, int numPages) {
    return delegateFactory.get(delivered, numPages);
  }

  public static Provider<RefreshOrdersWorker.Factory> create(
      RefreshOrdersWorker_Factory delegateFactory) {
    // Wraps one adapter, so every get() on the returned provider yields that same object.
    return InstanceFactory.create(new RefreshOrdersWorker_Factory_Impl(delegateFactory));
  }
}

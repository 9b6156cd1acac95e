/*
 * Adapts RetrieveSignersWorker_Factory to the RetrieveSignersWorker.Factory interface, passing
 * each caller's set of order ids through to the delegate.
 */
package com.renlalio.extrasigner.workflow.signature;

import dagger.internal.InstanceFactory;

import java.util.Set;

import javax.inject.Provider;

public final class RetrieveSignersWorker_Factory_Impl implements RetrieveSignersWorker.Factory {
  private final RetrieveSignersWorker_Factory delegateFactory;

  RetrieveSignersWorker_Factory_Impl(RetrieveSignersWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RetrieveSignersWorker create(Set<Long> forOrderIds) {
    return delegateFactory.get(forOrderIds);
  }

  public static Provider<RetrieveSignersWorker.Factory> create(
      RetrieveSignersWorker_Factory delegateFactory) {
    // The InstanceFactory returns this one adapter on every get, so every user shares it and its
    // delegate.
    return InstanceFactory.create(new RetrieveSignersWorker_Factory_Impl(delegateFactory));
  }
}

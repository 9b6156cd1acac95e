/*
 * Adapts MarkWillCallWorker_Factory to the MarkWillCallWorker.Factory interface: create(id)
 * forwards to the delegate's get(id), and the static create wraps one adapter in a provider for
 * injection.
 */
package com.renlalio.extrasigner.workflow.markwillcall;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MarkWillCallWorker_Factory_Impl implements MarkWillCallWorker.Factory {
  private final MarkWillCallWorker_Factory delegateFactory;

  MarkWillCallWorker_Factory_Impl(MarkWillCallWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MarkWillCallWorker create(long id) {
    return delegateFactory.get(id);
  }

  public static Provider<MarkWillCallWorker.Factory> create(MarkWillCallWorker_Factory delegateFactory) {
    // InstanceFactory hands back this single adapter on every get().
    return InstanceFactory.create(new MarkWillCallWorker_Factory_Impl(delegateFactory));
  }
}

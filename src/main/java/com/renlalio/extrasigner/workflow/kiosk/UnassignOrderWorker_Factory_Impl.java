/*
 * Implements UnassignOrderWorker.Factory by forwarding orderId to an UnassignOrderWorker_Factory,
 * and its static create() wraps one such adapter in a Provider.
 */
package com.renlalio.extrasigner.workflow.kiosk;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UnassignOrderWorker_Factory_Impl implements UnassignOrderWorker.Factory {
  private final UnassignOrderWorker_Factory delegateFactory;

  UnassignOrderWorker_Factory_Impl(UnassignOrderWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UnassignOrderWorker create(long orderId) {
    // No validation happens here; any long, including zero or a negative value, goes straight to
    // the delegate.
    return delegateFactory.get(orderId);
  }

  public static Provider<UnassignOrderWorker.Factory> create(
      UnassignOrderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UnassignOrderWorker_Factory_Impl(delegateFactory));
  }
}

/*
 * Exposes SubmitWorker_Factory through the SubmitWorker.Factory interface, forwarding the five
 * call-time arguments unchanged to the delegate, which adds the ExtraApi.
 */
package com.renlalio.extrasigner.workflow.overview;

import com.renlalio.extrasigner.data.models.Order;

import dagger.internal.InstanceFactory;

import java.util.List;

import javax.inject.Provider;

public final class SubmitWorker_Factory_Impl implements SubmitWorker.Factory {
  private final SubmitWorker_Factory delegateFactory;

  SubmitWorker_Factory_Impl(SubmitWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubmitWorker create(List<Order> orders, String signerName, String signature,
      int remoteTabletId, long createdAt) {
    return delegateFactory.get(orders, signerName, signature, remoteTabletId, createdAt);
  }

  public static Provider<SubmitWorker.Factory> create(SubmitWorker_Factory delegateFactory) {
    // The wrapped adapter is the single instance every consumer of this provider receives, so all
    // submit workers come from one delegate factory.
    return InstanceFactory.create(new SubmitWorker_Factory_Impl(delegateFactory));
  }
}

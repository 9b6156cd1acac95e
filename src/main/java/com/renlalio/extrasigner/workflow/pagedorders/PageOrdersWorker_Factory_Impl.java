/*
 * Exposes PageOrdersWorker_Factory as PageOrdersWorker.Factory; create(delivered, page) goes to
 * the delegate's get, which adds the ExtraApi.
 */
package com.renlalio.extrasigner.workflow.pagedorders;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PageOrdersWorker_Factory_Impl implements PageOrdersWorker.Factory {
  private final PageOrdersWorker_Factory delegateFactory;

  PageOrdersWorker_Factory_Impl(PageOrdersWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PageOrdersWorker create(boolean delivered, int page) {
    // No validation happens at this layer; delivered and page reach the delegate exactly as given.
    return delegateFactory.get(delivered, page);
  }

  public static Provider<PageOrdersWorker.Factory> create(PageOrdersWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PageOrdersWorker_Factory_Impl(delegateFactory));
  }
}

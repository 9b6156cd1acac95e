/*
 * Adapts SearchWorker_Factory to the SearchWorker.Factory interface, so callers can build a
 * SearchWorker from an invoice and dealer id.
 */
package com.renlalio.extrasigner.workflow.search;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SearchWorker_Factory_Impl implements SearchWorker.Factory {
  private final SearchWorker_Factory delegateFactory;

  SearchWorker_Factory_Impl(SearchWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SearchWorker create(String invoice, int dealerId) {
    // Passes the caller's invoice and dealer id through unchanged.
    return delegateFactory.get(invoice, dealerId);
  }

  public static Provider<SearchWorker.Factory> create(SearchWorker_Factory delegateFactory) {
    // The InstanceFactory returns this same adapter on every get, so all users share one adapter
    // and one delegate.
    return InstanceFactory.create(new SearchWorker_Factory_Impl(delegateFactory));
  }
}

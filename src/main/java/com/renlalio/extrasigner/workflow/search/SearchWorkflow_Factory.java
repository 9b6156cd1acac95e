package com.renlalio.extrasigner.workflow.search;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchWorkflow_Factory implements Factory<SearchWorkflow> {
  private final Provider<SearchWorker.Factory> searchWorkerFactoryProvider;

  public SearchWorkflow_Factory(Provider<SearchWorker.Factory> searchWorkerFactoryProvider) {
    this.searchWorkerFactoryProvider = searchWorkerFactoryProvider;
  }

  @Override
  public SearchWorkflow get() {
    // The workflow gets the worker factory rather than a worker, so it can build workers later
    // with its own invoice and dealer id.
    return newInstance(searchWorkerFactoryProvider.get());
  }

  public static SearchWorkflow_Factory create(
      Provider<SearchWorker.Factory> searchWorkerFactoryProvider) {
    return new SearchWorkflow_Factory(searchWorkerFactoryProvider);
  }

  public static SearchWorkflow newInstance(SearchWorker.Factory searchWorkerFactory) {
    return new SearchWorkflow(searchWorkerFactory);
  }
}

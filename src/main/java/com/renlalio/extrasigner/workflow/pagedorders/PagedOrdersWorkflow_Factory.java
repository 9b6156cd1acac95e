/*
 * Supplies PagedOrdersWorkflow instances, each built from the PageOrdersWorker.Factory and
 * RefreshOrdersWorker.Factory that their providers yield at that moment.
 */
package com.renlalio.extrasigner.workflow.pagedorders;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The workflow is given the two worker factories, not workers. It can then create a paging or
 * refreshing worker per request with fresh delivered and page values.
 */
public final class PagedOrdersWorkflow_Factory implements Factory<PagedOrdersWorkflow> {
  /**
   * Held as providers, so building this factory does not require the worker factories to exist
   * yet.
   */
  private final Provider<PageOrdersWorker.Factory> pageOrdersWorkerFactoryProvider;

  private final Provider<RefreshOrdersWorker.Factory> refreshOrdersWorkerFactoryProvider;

  public PagedOrdersWorkflow_Factory(
      Provider<PageOrdersWorker.Factory> pageOrdersWorkerFactoryProvider,
      Provider<RefreshOrdersWorker.Factory> refreshOrdersWorkerFactoryProvider) {
    this.pageOrdersWorkerFactoryProvider = pageOrdersWorkerFactoryProvider;
    this.refreshOrdersWorkerFactoryProvider = refreshOrdersWorkerFactoryProvider;
  }

  @Override
  public PagedOrdersWorkflow get() {
    // Both providers are asked on every get(); when they are bound through the Impl classes'
    // create methods, InstanceFactory returns the same adapter each time, so successive workflows
    // share worker factories.
    return newInstance(pageOrdersWorkerFactoryProvider.get(), refreshOrdersWorkerFactoryProvider.get());
  }

  public static PagedOrdersWorkflow_Factory create(
      Provider<PageOrdersWorker.Factory> pageOrdersWorkerFactoryProvider,
      Provider<RefreshOrdersWorker.Factory> refreshOrdersWorkerFactoryProvider) {
    return new PagedOrdersWorkflow_Factory(pageOrdersWorkerFactoryProvider, refreshOrdersWorkerFactoryProvider);
  }

  public static PagedOrdersWorkflow newInstance(PageOrdersWorker.Factory pageOrdersWorkerFactory,
      RefreshOrdersWorker.Factory refreshOrdersWorkerFactory) {
    // Positional order: the page factory comes first and the refresh factory second.
    return new PagedOrdersWorkflow(pageOrdersWorkerFactory, refreshOrdersWorkerFactory);
  }
}

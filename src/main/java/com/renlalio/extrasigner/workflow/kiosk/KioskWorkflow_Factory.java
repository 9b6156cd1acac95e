/*
 * Builds KioskWorkflow objects for dependency injection. create() stores two providers of worker
 * factories, and each get() asks both providers for a factory and passes them, retrieve-orders
 * first, to newInstance, which calls the constructor. Nothing is cached, so every get() yields a
 * new KioskWorkflow.
 */
package com.renlalio.extrasigner.workflow.kiosk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskWorkflow_Factory implements Factory<KioskWorkflow> {
  private final Provider<RetrieveOrdersWorker.Factory> retrieveOrdersWorkerFactoryProvider;

  private final Provider<UnassignOrderWorker.Factory> unassignOrderWorkerFactoryProvider;

  public KioskWorkflow_Factory(
      Provider<RetrieveOrdersWorker.Factory> retrieveOrdersWorkerFactoryProvider,
      Provider<UnassignOrderWorker.Factory> unassignOrderWorkerFactoryProvider) {
    this.retrieveOrdersWorkerFactoryProvider = retrieveOrdersWorkerFactoryProvider;
    this.unassignOrderWorkerFactoryProvider = unassignOrderWorkerFactoryProvider;
  }

  @Override
  public KioskWorkflow get() {
    // Providers are read here rather than in the constructor, so any scoping or laziness of the
    // worker factories is decided by the providers, not by this class.
    return newInstance(retrieveOrdersWorkerFactoryProvider.get(), unassignOrderWorkerFactoryProvider.get());
  }

  public static KioskWorkflow_Factory create(
      Provider<RetrieveOrdersWorker.Factory> retrieveOrdersWorkerFactoryProvider,
      Provider<UnassignOrderWorker.Factory> unassignOrderWorkerFactoryProvider) {
    return new KioskWorkflow_Factory(retrieveOrdersWorkerFactoryProvider, unassignOrderWorkerFactoryProvider);
  }

  public static KioskWorkflow newInstance(RetrieveOrdersWorker.Factory retrieveOrdersWorkerFactory,
      UnassignOrderWorker.Factory unassignOrderWorkerFactory) {
    return new KioskWorkflow(retrieveOrdersWorkerFactory, unassignOrderWorkerFactory);
  }
}

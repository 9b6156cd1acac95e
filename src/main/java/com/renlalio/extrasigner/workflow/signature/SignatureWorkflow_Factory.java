package com.renlalio.extrasigner.workflow.signature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignatureWorkflow_Factory implements Factory<SignatureWorkflow> {
  private final Provider<RetrieveSignersWorker.Factory> retrieveSignersWorkerFactoryProvider;

  public SignatureWorkflow_Factory(
      Provider<RetrieveSignersWorker.Factory> retrieveSignersWorkerFactoryProvider) {
    this.retrieveSignersWorkerFactoryProvider = retrieveSignersWorkerFactoryProvider;
  }

  @Override
  public SignatureWorkflow get() {
    // The workflow gets the worker factory rather than a worker, so it can build one worker for
    // each set of order ids it needs.
    return newInstance(retrieveSignersWorkerFactoryProvider.get());
  }

  public static SignatureWorkflow_Factory create(
      Provider<RetrieveSignersWorker.Factory> retrieveSignersWorkerFactoryProvider) {
    return new SignatureWorkflow_Factory(retrieveSignersWorkerFactoryProvider);
  }

  public static SignatureWorkflow newInstance(
      RetrieveSignersWorker.Factory retrieveSignersWorkerFactory) {
    return new SignatureWorkflow(retrieveSignersWorkerFactory);
  }
}

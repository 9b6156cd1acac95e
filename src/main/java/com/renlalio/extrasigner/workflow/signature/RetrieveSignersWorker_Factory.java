/*
 * Builds RetrieveSignersWorker objects from an ExtraApi provider and a set of order ids supplied
 * per call. RetrieveSignersWorker_Factory_Impl calls get to back the RetrieveSignersWorker.Factory
 * interface.
 */
package com.renlalio.extrasigner.workflow.signature;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import java.util.Set;

import javax.inject.Provider;

public final class RetrieveSignersWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  public RetrieveSignersWorker_Factory(Provider<ExtraApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * The caller supplies forOrderIds per worker, and only the api comes from a provider.
   */
  public RetrieveSignersWorker get(Set<Long> forOrderIds) {
    return newInstance(apiProvider.get(), forOrderIds);
  }

  public static RetrieveSignersWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new RetrieveSignersWorker_Factory(apiProvider);
  }

  public static RetrieveSignersWorker newInstance(ExtraApi api, Set<Long> forOrderIds) {
    // No check is made on forOrderIds here; null or an empty set reaches the constructor
    // unchanged.
    return new RetrieveSignersWorker(api, forOrderIds);
  }
}

package com.renlalio.extrasigner.workflow.search;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import javax.inject.Provider;

/**
 * invoice and dealerId change per call, so only the api comes from a provider and the rest are
 * passed in.
 */
public final class SearchWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  public SearchWorker_Factory(Provider<ExtraApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public SearchWorker get(String invoice, int dealerId) {
    return newInstance(apiProvider.get(), invoice, dealerId);
  }

  public static SearchWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new SearchWorker_Factory(apiProvider);
  }

  public static SearchWorker newInstance(ExtraApi api, String invoice, int dealerId) {
    return new SearchWorker(api, invoice, dealerId);
  }
}

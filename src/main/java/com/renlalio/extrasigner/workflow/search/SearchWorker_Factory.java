package com.renlalio.extrasigner.workflow.search;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import javax.inject.Provider;

/**
 * search and resultLimit change per call, so only the api comes from a provider and the rest are
 * passed in.
 */
public final class SearchWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  public SearchWorker_Factory(Provider<ExtraApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public SearchWorker get(String search, int resultLimit) {
    return newInstance(apiProvider.get(), search, resultLimit);
  }

  public static SearchWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new SearchWorker_Factory(apiProvider);
  }

  public static SearchWorker newInstance(ExtraApi api, String search, int resultLimit) {
    return new SearchWorker(api, search, resultLimit);
  }
}

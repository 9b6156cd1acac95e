package com.renlalio.extrasigner.workflow.pagedorders;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import javax.inject.Provider;

public final class RefreshOrdersWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  public RefreshOrdersWorker_Factory(Provider<ExtraApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Same argument shape as PageOrdersWorker: refresh and nextPage are forwarded unchanged, with a
   * fresh provider lookup for the API.
   */
  public RefreshOrdersWorker get(boolean refresh, int nextPage) {
    return newInstance(apiProvider.get(), refresh, nextPage);
  }

  public static RefreshOrdersWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new RefreshOrdersWorker_Factory(apiProvider);
  }

  public static RefreshOrdersWorker newInstance(ExtraApi api, boolean refresh, int nextPage) {
    return new RefreshOrdersWorker(api, refresh, nextPage);
  }
}

package com.renlalio.extrasigner.workflow.pagedorders;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import javax.inject.Provider;

public final class RefreshOrdersWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  public RefreshOrdersWorker_Factory(Provider<ExtraApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Same argument shape as PageOrdersWorker: delivered and numPages are forwarded unchanged, with a
   * fresh provider lookup for the API.
   */
  public RefreshOrdersWorker get(boolean delivered, int numPages) {
    return newInstance(apiProvider.get(), delivered, numPages);
  }

  public static RefreshOrdersWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new RefreshOrdersWorker_Factory(apiProvider);
  }

  public static RefreshOrdersWorker newInstance(ExtraApi api, boolean delivered, int numPages) {
    return new RefreshOrdersWorker(api, delivered, numPages);
  }
}

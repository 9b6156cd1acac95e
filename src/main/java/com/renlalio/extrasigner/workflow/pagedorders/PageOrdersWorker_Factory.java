package com.renlalio.extrasigner.workflow.pagedorders;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import javax.inject.Provider;

public final class PageOrdersWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  public PageOrdersWorker_Factory(Provider<ExtraApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * delivered and page are passed straight through with no range check. A negative page number
   * reaches the worker as given.
   */
  public PageOrdersWorker get(boolean delivered, int page) {
    return newInstance(apiProvider.get(), delivered, page);
  }

  public static PageOrdersWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new PageOrdersWorker_Factory(apiProvider);
  }

  public static PageOrdersWorker newInstance(ExtraApi api, boolean delivered, int page) {
    return new PageOrdersWorker(api, delivered, page);
  }
}

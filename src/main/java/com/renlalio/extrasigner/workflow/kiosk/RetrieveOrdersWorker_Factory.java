package com.renlalio.extrasigner.workflow.kiosk;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import javax.inject.Provider;

public final class RetrieveOrdersWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  private final Provider<String> localTabletIdProvider;

  public RetrieveOrdersWorker_Factory(Provider<ExtraApi> apiProvider,
      Provider<String> localTabletIdProvider) {
    this.apiProvider = apiProvider;
    this.localTabletIdProvider = localTabletIdProvider;
  }

  /**
   * The API and tablet id are read from their providers on every call. Only warehouseId comes from
   * the caller, and since it is a boxed Integer a null is passed through unchanged.
   */
  public RetrieveOrdersWorker get(Integer warehouseId) {
    return newInstance(apiProvider.get(), localTabletIdProvider.get(), warehouseId);
  }

  public static RetrieveOrdersWorker_Factory create(Provider<ExtraApi> apiProvider,
      Provider<String> localTabletIdProvider) {
    return new RetrieveOrdersWorker_Factory(apiProvider, localTabletIdProvider);
  }

  public static RetrieveOrdersWorker newInstance(ExtraApi api, String localTabletId,
      Integer warehouseId) {
    return new RetrieveOrdersWorker(api, localTabletId, warehouseId);
  }
}

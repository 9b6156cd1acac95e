package com.renlalio.extrasigner.workflow.login;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import javax.inject.Provider;

public final class SubmitLoginWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  private final Provider<String> localTabletIdProvider;

  public SubmitLoginWorker_Factory(Provider<ExtraApi> apiProvider,
      Provider<String> localTabletIdProvider) {
    this.apiProvider = apiProvider;
    this.localTabletIdProvider = localTabletIdProvider;
  }

  /**
   * Only tabletName and warehouseId come from the caller. The tablet id is read from its provider
   * on each call rather than cached here.
   */
  public SubmitLoginWorker get(String tabletName, int warehouseId) {
    return newInstance(apiProvider.get(), localTabletIdProvider.get(), tabletName, warehouseId);
  }

  public static SubmitLoginWorker_Factory create(Provider<ExtraApi> apiProvider,
      Provider<String> localTabletIdProvider) {
    return new SubmitLoginWorker_Factory(apiProvider, localTabletIdProvider);
  }

  public static SubmitLoginWorker newInstance(ExtraApi api, String localTabletId,
      String tabletName, int warehouseId) {
    // The injected API and tablet id come before the caller's values, matching the
    // SubmitLoginWorker constructor.
    return new SubmitLoginWorker(api, localTabletId, tabletName, warehouseId);
  }
}

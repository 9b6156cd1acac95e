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
   * Only username and loginType come from the caller. The tablet id is read from its provider on
   * each call rather than cached here.
   */
  public SubmitLoginWorker get(String username, int loginType) {
    return newInstance(apiProvider.get(), localTabletIdProvider.get(), username, loginType);
  }

  public static SubmitLoginWorker_Factory create(Provider<ExtraApi> apiProvider,
      Provider<String> localTabletIdProvider) {
    return new SubmitLoginWorker_Factory(apiProvider, localTabletIdProvider);
  }

  public static SubmitLoginWorker newInstance(ExtraApi api, String localTabletId, String username,
      int loginType) {
    // The injected API and tablet id come before the caller's values, matching the
    // SubmitLoginWorker constructor.
    return new SubmitLoginWorker(api, localTabletId, username, loginType);
  }
}

package com.renlalio.extrasigner.workflow.main;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import javax.inject.Provider;

public final class LogoutWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  public LogoutWorker_Factory(Provider<ExtraApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * remoteTabletId is an int supplied by the caller. The API is fetched from its provider on each
   * call.
   */
  public LogoutWorker get(int remoteTabletId) {
    return newInstance(apiProvider.get(), remoteTabletId);
  }

  public static LogoutWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new LogoutWorker_Factory(apiProvider);
  }

  public static LogoutWorker newInstance(ExtraApi api, int remoteTabletId) {
    return new LogoutWorker(api, remoteTabletId);
  }
}

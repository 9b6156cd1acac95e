package com.renlalio.extrasigner.workflow.overview;

import com.renlalio.extrasigner.data.models.Order;
import com.renlalio.extrasigner.data.remote.ExtraApi;

import java.util.List;

import javax.inject.Provider;

public final class SubmitWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  public SubmitWorker_Factory(Provider<ExtraApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Only the API is injected. orders, signerName, signature, remoteTabletId and createdAt come
   * from the caller and are passed through without checks, nulls included.
   */
  public SubmitWorker get(List<Order> orders, String signerName, String signature,
      int remoteTabletId, long createdAt) {
    return newInstance(apiProvider.get(), orders, signerName, signature, remoteTabletId, createdAt);
  }

  public static SubmitWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new SubmitWorker_Factory(apiProvider);
  }

  public static SubmitWorker newInstance(ExtraApi api, List<Order> orders, String signerName,
      String signature, int remoteTabletId, long createdAt) {
    return new SubmitWorker(api, orders, signerName, signature, remoteTabletId, createdAt);
  }
}

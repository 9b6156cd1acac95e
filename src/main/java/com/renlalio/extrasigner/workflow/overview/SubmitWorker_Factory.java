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
   * Only the API is injected. Orders, name, signature, pickupDeliver and locationId come from the
   * caller and are passed through without checks, nulls included.
   */
  public SubmitWorker get(List<Order> orders, String name, String signatureBase64,
      int pickupDeliver, long locationId) {
    return newInstance(apiProvider.get(), orders, name, signatureBase64, pickupDeliver, locationId);
  }

  public static SubmitWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new SubmitWorker_Factory(apiProvider);
  }

  public static SubmitWorker newInstance(ExtraApi api, List<Order> orders, String name,
      String signatureBase64, int pickupDeliver, long locationId) {
    return new SubmitWorker(api, orders, name, signatureBase64, pickupDeliver, locationId);
  }
}

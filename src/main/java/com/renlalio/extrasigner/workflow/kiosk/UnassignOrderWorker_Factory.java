/*
 * Creates UnassignOrderWorker objects: get() combines a caller-supplied orderId with an ExtraApi
 * fetched from the stored provider and hands both to newInstance.
 */
package com.renlalio.extrasigner.workflow.kiosk;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import javax.inject.Provider;

public final class UnassignOrderWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  public UnassignOrderWorker_Factory(Provider<ExtraApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * orderId is a primitive long, so a null id cannot reach the worker through this path.
   */
  public UnassignOrderWorker get(long orderId) {
    return newInstance(apiProvider.get(), orderId);
  }

  public static UnassignOrderWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new UnassignOrderWorker_Factory(apiProvider);
  }

  public static UnassignOrderWorker newInstance(ExtraApi api, long orderId) {
    return new UnassignOrderWorker(api, orderId);
  }
}

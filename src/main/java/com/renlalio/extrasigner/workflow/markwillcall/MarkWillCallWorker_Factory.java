/*
 * Builds MarkWillCallWorker objects that pair an ExtraApi from an injected provider with an id
 * known only at call time.
 */
package com.renlalio.extrasigner.workflow.markwillcall;

import com.renlalio.extrasigner.data.remote.ExtraApi;

import javax.inject.Provider;

public final class MarkWillCallWorker_Factory {
  private final Provider<ExtraApi> apiProvider;

  public MarkWillCallWorker_Factory(Provider<ExtraApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public MarkWillCallWorker get(long id) {
    // The provider is asked on every call, so each worker gets whatever ExtraApi the provider
    // yields at that moment.
    return newInstance(apiProvider.get(), id);
  }

  public static MarkWillCallWorker_Factory create(Provider<ExtraApi> apiProvider) {
    return new MarkWillCallWorker_Factory(apiProvider);
  }

  public static MarkWillCallWorker newInstance(ExtraApi api, long id) {
    return new MarkWillCallWorker(api, id);
  }
}

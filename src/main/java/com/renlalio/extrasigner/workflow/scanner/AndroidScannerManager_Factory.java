/*
 * Builds AndroidScannerManager instances from a Context provider and an ActivityHolder provider.
 * get asks both providers for values at call time and hands them to newInstance, which calls the
 * constructor. create only wraps the two providers in a new factory.
 */
package com.renlalio.extrasigner.workflow.scanner;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidScannerManager_Factory implements Factory<AndroidScannerManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityHolder> activityHolderProvider;

  public AndroidScannerManager_Factory(Provider<Context> contextProvider,
      Provider<ActivityHolder> activityHolderProvider) {
    this.contextProvider = contextProvider;
    this.activityHolderProvider = activityHolderProvider;
  }

  @Override
  public AndroidScannerManager get() {
    // Every get builds a fresh manager, because newInstance always calls the constructor; the
    // providers decide whether the context and holder are shared.
    return newInstance(contextProvider.get(), activityHolderProvider.get());
  }

  public static AndroidScannerManager_Factory create(Provider<Context> contextProvider,
      Provider<ActivityHolder> activityHolderProvider) {
    return new AndroidScannerManager_Factory(contextProvider, activityHolderProvider);
  }

  public static AndroidScannerManager newInstance(Context context,
      ActivityHolder activityHolder) {
    return new AndroidScannerManager(context, activityHolder);
  }
}

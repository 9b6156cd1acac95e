/*
 * Exposes AppModule.provideActivityHolder as a Dagger factory, and get forwards to the stored
 * module with no other inputs.
 */
package com.renlalio.extrasigner.di;

import com.renlalio.extrasigner.workflow.scanner.ActivityHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideActivityHolderFactory implements Factory<ActivityHolder> {
  private final AppModule module;

  public AppModule_ProvideActivityHolderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActivityHolder get() {
    return provideActivityHolder(module);
  }

  public static AppModule_ProvideActivityHolderFactory create(AppModule module) {
    return new AppModule_ProvideActivityHolderFactory(module);
  }

  public static ActivityHolder provideActivityHolder(AppModule instance) {
    // Returns the module's holder unchanged unless it is null, in which case
    // checkNotNullFromProvides throws; whether the holder is shared is decided by the module.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityHolder());
  }
}

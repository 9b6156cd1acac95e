/*
 * Supplies the String produced by AppModule.provideLocalTabletId to Dagger, first pulling a
 * Context from its provider and then passing it to that module method.
 */
package com.renlalio.extrasigner.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalTabletIdFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideLocalTabletIdFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context is resolved and the module method called again on every get, so no string is
    // cached in this factory.
    return provideLocalTabletId(module, contextProvider.get());
  }

  public static AppModule_ProvideLocalTabletIdFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideLocalTabletIdFactory(module, contextProvider);
  }

  public static String provideLocalTabletId(AppModule instance, Context context) {
    // A null string from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalTabletId(context));
  }
}

/*
 * Dagger factory that makes a new Prefs from the Context its provider returns on each get call.
 * The static newInstance builds one directly from a Context the caller already holds.
 */
package com.renlalio.extrasigner.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Prefs_Factory implements Factory<Prefs> {
  private final Provider<Context> contextProvider;

  public Prefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Prefs get() {
    return newInstance(contextProvider.get());
  }

  public static Prefs_Factory create(Provider<Context> contextProvider) {
    return new Prefs_Factory(contextProvider);
  }

  public static Prefs newInstance(Context context) {
    return new Prefs(context);
  }
}

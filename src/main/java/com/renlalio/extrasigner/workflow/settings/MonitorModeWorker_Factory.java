/*
 * Supplies MonitorModeWorker instances, each built from a Prefs value that prefsProvider supplies
 * when get is called.
 */
package com.renlalio.extrasigner.workflow.settings;

import com.renlalio.extrasigner.data.Prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitorModeWorker_Factory implements Factory<MonitorModeWorker> {
  private final Provider<Prefs> prefsProvider;

  public MonitorModeWorker_Factory(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public MonitorModeWorker get() {
    // Each get makes a new worker; whether the Prefs is shared depends on the provider.
    return newInstance(prefsProvider.get());
  }

  public static MonitorModeWorker_Factory create(Provider<Prefs> prefsProvider) {
    return new MonitorModeWorker_Factory(prefsProvider);
  }

  public static MonitorModeWorker newInstance(Prefs prefs) {
    return new MonitorModeWorker(prefs);
  }
}

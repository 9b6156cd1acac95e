/*
 * Builds SettingsWorkflow instances around a MonitorModeWorker taken from a provider. get asks the
 * provider at call time, and newInstance passes that worker to the constructor.
 */
package com.renlalio.extrasigner.workflow.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsWorkflow_Factory implements Factory<SettingsWorkflow> {
  private final Provider<MonitorModeWorker> monitorModeWorkerProvider;

  public SettingsWorkflow_Factory(Provider<MonitorModeWorker> monitorModeWorkerProvider) {
    this.monitorModeWorkerProvider = monitorModeWorkerProvider;
  }

  @Override
  public SettingsWorkflow get() {
    // One provider call happens per workflow, so each workflow gets whatever worker the provider
    // hands out at that moment.
    return newInstance(monitorModeWorkerProvider.get());
  }

  public static SettingsWorkflow_Factory create(
      Provider<MonitorModeWorker> monitorModeWorkerProvider) {
    return new SettingsWorkflow_Factory(monitorModeWorkerProvider);
  }

  public static SettingsWorkflow newInstance(MonitorModeWorker monitorModeWorker) {
    return new SettingsWorkflow(monitorModeWorker);
  }
}

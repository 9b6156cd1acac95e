/*
 * Builds MainWorkflow objects for dependency injection from eight providers: four child workflows
 * (login, overview, settings, order), a LogoutWorker.Factory, Prefs, and the host and auth
 * interceptors. The constructor and create() only store the providers; get() reads all eight on
 * each call and hands them to newInstance in a fixed order that matches the MainWorkflow
 * constructor. Nothing is cached, so every get() builds a new MainWorkflow.
 */
package com.renlalio.extrasigner.workflow.main;

import com.renlalio.extrasigner.data.Prefs;
import com.renlalio.extrasigner.data.remote.AuthInterceptor;
import com.renlalio.extrasigner.data.remote.HostInterceptor;
import com.renlalio.extrasigner.workflow.login.LoginWorkflow;
import com.renlalio.extrasigner.workflow.order.OrderWorkflow;
import com.renlalio.extrasigner.workflow.overview.OverviewWorkflow;
import com.renlalio.extrasigner.workflow.settings.SettingsWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainWorkflow_Factory implements Factory<MainWorkflow> {
  private final Provider<LoginWorkflow> loginWorkflowProvider;

  private final Provider<OverviewWorkflow> overviewWorkflowProvider;

  private final Provider<SettingsWorkflow> settingsWorkflowProvider;

  private final Provider<OrderWorkflow> orderWorkflowProvider;

  /**
   * Holds a factory rather than a LogoutWorker, since LogoutWorker_Factory needs a remoteTabletId
   * at creation time that only the caller can supply.
   */
  private final Provider<LogoutWorker.Factory> logoutWorkerFactoryProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<HostInterceptor> hostInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public MainWorkflow_Factory(Provider<LoginWorkflow> loginWorkflowProvider,
      Provider<OverviewWorkflow> overviewWorkflowProvider,
      Provider<SettingsWorkflow> settingsWorkflowProvider,
      Provider<OrderWorkflow> orderWorkflowProvider,
      Provider<LogoutWorker.Factory> logoutWorkerFactoryProvider, Provider<Prefs> prefsProvider,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.loginWorkflowProvider = loginWorkflowProvider;
    this.overviewWorkflowProvider = overviewWorkflowProvider;
    this.settingsWorkflowProvider = settingsWorkflowProvider;
    this.orderWorkflowProvider = orderWorkflowProvider;
    this.logoutWorkerFactoryProvider = logoutWorkerFactoryProvider;
    this.prefsProvider = prefsProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public MainWorkflow get() {
    // All eight providers are read here, so building one MainWorkflow also obtains each child
    // workflow and collaborator up front; an exception from any provider aborts the whole get().
    return newInstance(loginWorkflowProvider.get(), overviewWorkflowProvider.get(), settingsWorkflowProvider.get(), orderWorkflowProvider.get(), logoutWorkerFactoryProvider.get(), prefsProvider.get(), hostInterceptorProvider.get(), authInterceptorProvider.get());
  }

  public static MainWorkflow_Factory create(Provider<LoginWorkflow> loginWorkflowProvider,
      Provider<OverviewWorkflow> overviewWorkflowProvider,
      Provider<SettingsWorkflow> settingsWorkflowProvider,
      Provider<OrderWorkflow> orderWorkflowProvider,
      Provider<LogoutWorker.Factory> logoutWorkerFactoryProvider, Provider<Prefs> prefsProvider,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    // create() performs no checks beyond the constructor, so a null provider surfaces only when
    // get() calls it.
    return new MainWorkflow_Factory(loginWorkflowProvider, overviewWorkflowProvider, settingsWorkflowProvider, orderWorkflowProvider, logoutWorkerFactoryProvider, prefsProvider, hostInterceptorProvider, authInterceptorProvider);
  }

  public static MainWorkflow newInstance(LoginWorkflow loginWorkflow,
      OverviewWorkflow overviewWorkflow, SettingsWorkflow settingsWorkflow,
      OrderWorkflow orderWorkflow, LogoutWorker.Factory logoutWorkerFactory, Prefs prefs,
      HostInterceptor hostInterceptor, AuthInterceptor authInterceptor) {
    // Prefs, HostInterceptor and AuthInterceptor are different types, as are the four workflows,
    // so a misordered argument here fails to compile rather than silently swapping collaborators.
    return new MainWorkflow(loginWorkflow, overviewWorkflow, settingsWorkflow, orderWorkflow, logoutWorkerFactory, prefs, hostInterceptor, authInterceptor);
  }
}

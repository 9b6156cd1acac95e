/*
 * Wires the app's object graph from two modules. The AppModule supplies the Android context, a
 * tablet id and an activity holder. The ApiModule supplies the host and auth interceptors, the
 * OkHttpClient that takes them, and the ExtraApi built on that client. A Builder must receive both
 * modules before the constructor runs initialize once to set every provider field. Shared services
 * sit behind DoubleCheck providers, so each is created once per component and reused, while
 * workflows, scanner managers and the monitor mode worker are rebuilt on every request, and every
 * worker factory set up in initialize draws on the one cached ExtraApi.
 */
package com.renlalio.extrasigner.di;

import android.content.Context;

import com.renlalio.extrasigner.data.Prefs;
import com.renlalio.extrasigner.data.Prefs_Factory;
import com.renlalio.extrasigner.data.remote.AuthInterceptor;
import com.renlalio.extrasigner.data.remote.ExtraApi;
import com.renlalio.extrasigner.data.remote.HostInterceptor;
import com.renlalio.extrasigner.workflow.kiosk.KioskWorkflow;
import com.renlalio.extrasigner.workflow.kiosk.RetrieveOrdersWorker;
import com.renlalio.extrasigner.workflow.kiosk.RetrieveOrdersWorker_Factory;
import com.renlalio.extrasigner.workflow.kiosk.RetrieveOrdersWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.kiosk.UnassignOrderWorker;
import com.renlalio.extrasigner.workflow.kiosk.UnassignOrderWorker_Factory;
import com.renlalio.extrasigner.workflow.kiosk.UnassignOrderWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.login.LoginWorkflow;
import com.renlalio.extrasigner.workflow.login.RetrieveSettingsWorker;
import com.renlalio.extrasigner.workflow.login.RetrieveSettingsWorker_Factory;
import com.renlalio.extrasigner.workflow.login.RetrieveSettingsWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.login.SubmitLoginWorker;
import com.renlalio.extrasigner.workflow.login.SubmitLoginWorker_Factory;
import com.renlalio.extrasigner.workflow.login.SubmitLoginWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.main.LogoutWorker;
import com.renlalio.extrasigner.workflow.main.LogoutWorker_Factory;
import com.renlalio.extrasigner.workflow.main.LogoutWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.main.MainWorkflow;
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallWorker;
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallWorker_Factory;
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallWorkflow;
import com.renlalio.extrasigner.workflow.order.OrderWorkflow;
import com.renlalio.extrasigner.workflow.overview.OverviewWorkflow;
import com.renlalio.extrasigner.workflow.overview.SubmitWorker;
import com.renlalio.extrasigner.workflow.overview.SubmitWorker_Factory;
import com.renlalio.extrasigner.workflow.overview.SubmitWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.pagedorders.PageOrdersWorker;
import com.renlalio.extrasigner.workflow.pagedorders.PageOrdersWorker_Factory;
import com.renlalio.extrasigner.workflow.pagedorders.PageOrdersWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersWorkflow;
import com.renlalio.extrasigner.workflow.pagedorders.RefreshOrdersWorker;
import com.renlalio.extrasigner.workflow.pagedorders.RefreshOrdersWorker_Factory;
import com.renlalio.extrasigner.workflow.pagedorders.RefreshOrdersWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.scanner.ActivityHolder;
import com.renlalio.extrasigner.workflow.scanner.AndroidScannerManager;
import com.renlalio.extrasigner.workflow.scanner.ScannerWorker;
import com.renlalio.extrasigner.workflow.scanner.ScannerWorkflow;
import com.renlalio.extrasigner.workflow.search.SearchWorker;
import com.renlalio.extrasigner.workflow.search.SearchWorker_Factory;
import com.renlalio.extrasigner.workflow.search.SearchWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.search.SearchWorkflow;
import com.renlalio.extrasigner.workflow.selectlocation.SelectLocationWorkflow;
import com.renlalio.extrasigner.workflow.settings.MonitorModeWorker;
import com.renlalio.extrasigner.workflow.settings.SettingsWorkflow;
import com.renlalio.extrasigner.workflow.signature.RetrieveSignersWorker;
import com.renlalio.extrasigner.workflow.signature.RetrieveSignersWorker_Factory;
import com.renlalio.extrasigner.workflow.signature.RetrieveSignersWorker_Factory_Impl;
import com.renlalio.extrasigner.workflow.signature.SignatureWorkflow;
import com.renlalio.extrasigner.workflow.summary.SummaryWorkflow;
import com.renlalio.extrasigner.workflow.willcall.WillCallWorkflow;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each getter either returns a cached service through its provider or assembles a fresh workflow
 * tree from the providers set in initialize.
 */
public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  /**
   * Cached for the component's lifetime and read by Prefs, the tablet id and each new
   * AndroidScannerManager.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Cached tablet id that AppModule derives from the context; passed to the login submission and
   * order retrieval workers.
   */
  private Provider<String> provideLocalTabletIdProvider;

  /**
   * Supplies the assisted Factory that LoginWorkflow receives; it wraps
   * retrieveSettingsWorkerProvider and is not wrapped in DoubleCheck here.
   */
  private Provider<RetrieveSettingsWorker.Factory> retrieveSettingsWorkerFactoryProvider;

  /**
   * Holds the worker's injected dependencies, namely the api, both interceptors and prefs, which
   * the assisted factory above delegates to.
   */
  private RetrieveSettingsWorker_Factory retrieveSettingsWorkerProvider;

  private Provider<SubmitLoginWorker.Factory> submitLoginWorkerFactoryProvider;

  private SubmitLoginWorker_Factory submitLoginWorkerProvider;

  private Provider<RetrieveOrdersWorker.Factory> retrieveOrdersWorkerFactoryProvider;

  private RetrieveOrdersWorker_Factory retrieveOrdersWorkerProvider;

  private Provider<UnassignOrderWorker.Factory> unassignOrderWorkerFactoryProvider;

  private UnassignOrderWorker_Factory unassignOrderWorkerProvider;

  private Provider<PageOrdersWorker.Factory> pageOrdersWorkerFactoryProvider;

  private PageOrdersWorker_Factory pageOrdersWorkerProvider;

  private Provider<RefreshOrdersWorker.Factory> refreshOrdersWorkerFactoryProvider;

  private RefreshOrdersWorker_Factory refreshOrdersWorkerProvider;

  private Provider<SearchWorker.Factory> searchWorkerFactoryProvider;

  private SearchWorker_Factory searchWorkerProvider;

  private Provider<RetrieveSignersWorker.Factory> retrieveSignersWorkerFactoryProvider;

  private RetrieveSignersWorker_Factory retrieveSignersWorkerProvider;

  /**
   * One Prefs per component, built from the cached context and shared by getPrefs,
   * MonitorModeWorker, RetrieveSettingsWorker and MainWorkflow.
   */
  private Provider<Prefs> prefsProvider;

  /**
   * The same cached instance goes to the OkHttpClient provider, RetrieveSettingsWorker,
   * MainWorkflow and getHostInterceptor, so all of them refer to one object.
   */
  private Provider<HostInterceptor> provideHostInterceptorProvider;

  /**
   * Shared like the host interceptor: one instance across the client provider, the settings
   * worker, MainWorkflow and getAuthInterceptor.
   */
  private Provider<AuthInterceptor> provideAuthInterceptorProvider;

  /**
   * Built from the cached OkHttpClient, so every worker factory here goes through one client that
   * was given both interceptors.
   */
  private Provider<ExtraApi> provideExtraApiProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<SubmitWorker.Factory> submitWorkerFactoryProvider;

  private SubmitWorker_Factory submitWorkerProvider;

  /**
   * Cached holder handed to each new AndroidScannerManager and exposed through getActivityHolder.
   */
  private Provider<ActivityHolder> provideActivityHolderProvider;

  private Provider<MarkWillCallWorker.Factory> markWillCallWorkerFactoryProvider;

  private MarkWillCallWorker_Factory markWillCallWorkerProvider;

  private Provider<LogoutWorker.Factory> logoutWorkerFactoryProvider;

  private LogoutWorker_Factory logoutWorkerProvider;

  /**
   * Private so callers must go through Builder, which has already checked both modules; initialize
   * has to finish before any getter runs because the provider fields start null.
   */
  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam) {

    initialize(appModuleParam, apiModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new KioskWorkflow on each call, taking both assisted worker factories from their
   * providers at that moment.
   */
  private KioskWorkflow kioskWorkflow() {
    return new KioskWorkflow(retrieveOrdersWorkerFactoryProvider.get(), unassignOrderWorkerFactoryProvider.get());
  }

  private PagedOrdersWorkflow pagedOrdersWorkflow() {
    return new PagedOrdersWorkflow(pageOrdersWorkerFactoryProvider.get(), refreshOrdersWorkerFactoryProvider.get());
  }

  /**
   * Calls pagedOrdersWorkflow twice, so WillCallWorkflow receives two distinct PagedOrdersWorkflow
   * instances rather than one shared object.
   */
  private WillCallWorkflow willCallWorkflow() {
    return new WillCallWorkflow(pagedOrdersWorkflow(), pagedOrdersWorkflow());
  }

  private SearchWorkflow searchWorkflow() {
    return new SearchWorkflow(searchWorkerFactoryProvider.get());
  }

  private SignatureWorkflow signatureWorkflow() {
    return new SignatureWorkflow(retrieveSignersWorkerFactoryProvider.get());
  }

  /**
   * A new manager on each call, though the context and activity holder inside it are the cached
   * instances.
   */
  private AndroidScannerManager androidScannerManager() {
    return new AndroidScannerManager(provideContextProvider.get(), provideActivityHolderProvider.get());
  }

  private ScannerWorker.Factory scannerWorkerFactory() {
    return new ScannerWorker.Factory(androidScannerManager());
  }

  /**
   * Builds the overview tree fresh on each call. The kiosk, will call, search and signature
   * workflows come from the helpers above, and the scanner, summary, mark will call and select
   * location workflows are created without arguments. The scanner worker factory brings its own
   * new AndroidScannerManager.
   */
  private OverviewWorkflow overviewWorkflow() {
    return new OverviewWorkflow(kioskWorkflow(), willCallWorkflow(), searchWorkflow(), new ScannerWorkflow(), new SummaryWorkflow(), new MarkWillCallWorkflow(), signatureWorkflow(), new SelectLocationWorkflow(), submitWorkerFactoryProvider.get(), scannerWorkerFactory(), markWillCallWorkerFactoryProvider.get());
  }

  /**
   * New worker on each call over the shared Prefs; settingsWorkflow wraps it in a new
   * SettingsWorkflow.
   */
  private MonitorModeWorker monitorModeWorker() {
    return new MonitorModeWorker(prefsProvider.get());
  }

  private SettingsWorkflow settingsWorkflow() {
    return new SettingsWorkflow(monitorModeWorker());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam) {
    // Order matters here. Each create call captures the provider fields it is given at that
    // moment, so a field must be assigned before any line that passes it. Prefs needs the context
    // provider, the client needs both interceptors, and the api needs the client. Nothing is built
    // yet, because DoubleCheck providers create their object on the first get.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.prefsProvider = DoubleCheck.provider(Prefs_Factory.create(provideContextProvider));
    this.provideHostInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideHostInterceptorFactory.create(apiModuleParam));
    this.provideAuthInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideAuthInterceptorFactory.create(apiModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(apiModuleParam, provideHostInterceptorProvider, provideAuthInterceptorProvider));
    this.provideExtraApiProvider = DoubleCheck.provider(ApiModule_ProvideExtraApiFactory.create(apiModuleParam, provideOkHttpClientProvider));
    // Each worker follows one pattern: first a provider over the worker's injected dependencies,
    // then the Impl that turns it into the assisted Factory the workflows receive.
    this.retrieveSettingsWorkerProvider = RetrieveSettingsWorker_Factory.create(provideExtraApiProvider, provideHostInterceptorProvider, provideAuthInterceptorProvider, prefsProvider);
    this.retrieveSettingsWorkerFactoryProvider = RetrieveSettingsWorker_Factory_Impl.create(retrieveSettingsWorkerProvider);
    // Assigned after the context provider, which it takes, and before the login and order workers
    // that take it.
    this.provideLocalTabletIdProvider = DoubleCheck.provider(AppModule_ProvideLocalTabletIdFactory.create(appModuleParam, provideContextProvider));
    this.submitLoginWorkerProvider = SubmitLoginWorker_Factory.create(provideExtraApiProvider, provideLocalTabletIdProvider);
    this.submitLoginWorkerFactoryProvider = SubmitLoginWorker_Factory_Impl.create(submitLoginWorkerProvider);
    this.retrieveOrdersWorkerProvider = RetrieveOrdersWorker_Factory.create(provideExtraApiProvider, provideLocalTabletIdProvider);
    this.retrieveOrdersWorkerFactoryProvider = RetrieveOrdersWorker_Factory_Impl.create(retrieveOrdersWorkerProvider);
    this.unassignOrderWorkerProvider = UnassignOrderWorker_Factory.create(provideExtraApiProvider);
    this.unassignOrderWorkerFactoryProvider = UnassignOrderWorker_Factory_Impl.create(unassignOrderWorkerProvider);
    this.pageOrdersWorkerProvider = PageOrdersWorker_Factory.create(provideExtraApiProvider);
    this.pageOrdersWorkerFactoryProvider = PageOrdersWorker_Factory_Impl.create(pageOrdersWorkerProvider);
    this.refreshOrdersWorkerProvider = RefreshOrdersWorker_Factory.create(provideExtraApiProvider);
    this.refreshOrdersWorkerFactoryProvider = RefreshOrdersWorker_Factory_Impl.create(refreshOrdersWorkerProvider);
    this.searchWorkerProvider = SearchWorker_Factory.create(provideExtraApiProvider);
    this.searchWorkerFactoryProvider = SearchWorker_Factory_Impl.create(searchWorkerProvider);
    this.retrieveSignersWorkerProvider = RetrieveSignersWorker_Factory.create(provideExtraApiProvider);
    this.retrieveSignersWorkerFactoryProvider = RetrieveSignersWorker_Factory_Impl.create(retrieveSignersWorkerProvider);
    this.submitWorkerProvider = SubmitWorker_Factory.create(provideExtraApiProvider);
    this.submitWorkerFactoryProvider = SubmitWorker_Factory_Impl.create(submitWorkerProvider);
    // Depends only on the module, so its place in the sequence only has to come before any
    // androidScannerManager call, which holds because that helper runs after initialize returns.
    this.provideActivityHolderProvider = DoubleCheck.provider(AppModule_ProvideActivityHolderFactory.create(appModuleParam));
    this.markWillCallWorkerProvider = MarkWillCallWorker_Factory.create(provideExtraApiProvider);
    this.markWillCallWorkerFactoryProvider = MarkWillCallWorker_Factory_Impl.create(markWillCallWorkerProvider);
    this.logoutWorkerProvider = LogoutWorker_Factory.create(provideExtraApiProvider);
    this.logoutWorkerFactoryProvider = LogoutWorker_Factory_Impl.create(logoutWorkerProvider);
  }

  /**
   * Returns the same Prefs instance on every call.
   */
  @Override
  public Prefs getPrefs() {
    return prefsProvider.get();
  }

  @Override
  public LoginWorkflow getLoginWorkflow() {
    // Fresh LoginWorkflow on each call; getMainWorkflow calls this too, so the login workflow
    // inside MainWorkflow is a different object from one a separate caller gets.
    return new LoginWorkflow(retrieveSettingsWorkerFactoryProvider.get(), submitLoginWorkerFactoryProvider.get());
  }

  @Override
  public MainWorkflow getMainWorkflow() {
    // Assembles the whole tree anew on each call: login, overview, settings and order workflows
    // plus the logout worker factory, along with the shared Prefs and interceptors. Two calls
    // therefore give two independent trees over the same cached services.
    return new MainWorkflow(getLoginWorkflow(), overviewWorkflow(), settingsWorkflow(), new OrderWorkflow(), logoutWorkerFactoryProvider.get(), prefsProvider.get(), provideHostInterceptorProvider.get(), provideAuthInterceptorProvider.get());
  }

  @Override
  public HostInterceptor getHostInterceptor() {
    return provideHostInterceptorProvider.get();
  }

  @Override
  public AuthInterceptor getAuthInterceptor() {
    return provideAuthInterceptorProvider.get();
  }

  @Override
  public ExtraApi getApi() {
    return provideExtraApiProvider.get();
  }

  @Override
  public OkHttpClient getClient() {
    // The same cached client that ExtraApi was built on.
    return provideOkHttpClientProvider.get();
  }

  @Override
  public ActivityHolder getActivityHolder() {
    return provideActivityHolderProvider.get();
  }

  /**
   * Collects the two required modules; each setter returns the builder for chaining.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException on a null module, so a null never reaches the
      // field.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException naming the module class if its setter was never called; both
      // checks run before the component is created.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      return new DaggerAppComponent(appModule, apiModule);
    }
  }
}

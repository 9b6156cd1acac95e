/*
 * Assembles an OverviewWorkflow from eleven injected dependencies: eight child workflows and three
 * worker factories for submitting, scanning and marking will-call. The constructor only stores
 * providers, and nothing is resolved until get(), which asks every provider once and passes the
 * results to newInstance. Calling get() again repeats all eleven lookups, so whether child objects
 * are shared or fresh depends on how each provider was bound.
 */
package com.renlalio.extrasigner.workflow.overview;

import com.renlalio.extrasigner.workflow.kiosk.KioskWorkflow;
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallWorker;
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallWorkflow;
import com.renlalio.extrasigner.workflow.scanner.ScannerWorker;
import com.renlalio.extrasigner.workflow.scanner.ScannerWorkflow;
import com.renlalio.extrasigner.workflow.search.SearchWorkflow;
import com.renlalio.extrasigner.workflow.selectlocation.SelectLocationWorkflow;
import com.renlalio.extrasigner.workflow.signature.SignatureWorkflow;
import com.renlalio.extrasigner.workflow.summary.SummaryWorkflow;
import com.renlalio.extrasigner.workflow.willcall.WillCallWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverviewWorkflow_Factory implements Factory<OverviewWorkflow> {
  /**
   * Each field holds a provider rather than the object, so the lookup is put off until get() and
   * is not done at construction.
   */
  private final Provider<KioskWorkflow> kioskWorkflowProvider;

  private final Provider<WillCallWorkflow> willCallWorkflowProvider;

  private final Provider<SearchWorkflow> searchWorkflowProvider;

  private final Provider<ScannerWorkflow> scannerWorkflowProvider;

  private final Provider<SummaryWorkflow> summaryWorkflowProvider;

  /**
   * The mark-will-call workflow and the mark-will-call worker factory are separate dependencies;
   * the worker side is the one that is built with an ExtraApi.
   */
  private final Provider<MarkWillCallWorkflow> markWillCallWorkflowProvider;

  private final Provider<SignatureWorkflow> signatureWorkflowProvider;

  private final Provider<SelectLocationWorkflow> selectLocationWorkflowProvider;

  /**
   * SubmitWorker.Factory.create and MarkWillCallWorker.Factory.create take per-call arguments such
   * as orders or an id, so the workflow receives factories and builds workers when it needs them.
   */
  private final Provider<SubmitWorker.Factory> submitWorkerFactoryProvider;

  private final Provider<ScannerWorker.Factory> scannerWorkerFactoryProvider;

  private final Provider<MarkWillCallWorker.Factory> markWillCallWorkerFactoryProvider;

  /**
   * Only stores the providers and calls none of them, so a dependency that cannot be built fails
   * at get(), not here.
   */
  public OverviewWorkflow_Factory(Provider<KioskWorkflow> kioskWorkflowProvider,
      Provider<WillCallWorkflow> willCallWorkflowProvider,
      Provider<SearchWorkflow> searchWorkflowProvider,
      Provider<ScannerWorkflow> scannerWorkflowProvider,
      Provider<SummaryWorkflow> summaryWorkflowProvider,
      Provider<MarkWillCallWorkflow> markWillCallWorkflowProvider,
      Provider<SignatureWorkflow> signatureWorkflowProvider,
      Provider<SelectLocationWorkflow> selectLocationWorkflowProvider,
      Provider<SubmitWorker.Factory> submitWorkerFactoryProvider,
      Provider<ScannerWorker.Factory> scannerWorkerFactoryProvider,
      Provider<MarkWillCallWorker.Factory> markWillCallWorkerFactoryProvider) {
    this.kioskWorkflowProvider = kioskWorkflowProvider;
    this.willCallWorkflowProvider = willCallWorkflowProvider;
    this.searchWorkflowProvider = searchWorkflowProvider;
    this.scannerWorkflowProvider = scannerWorkflowProvider;
    this.summaryWorkflowProvider = summaryWorkflowProvider;
    this.markWillCallWorkflowProvider = markWillCallWorkflowProvider;
    this.signatureWorkflowProvider = signatureWorkflowProvider;
    this.selectLocationWorkflowProvider = selectLocationWorkflowProvider;
    this.submitWorkerFactoryProvider = submitWorkerFactoryProvider;
    this.scannerWorkerFactoryProvider = scannerWorkerFactoryProvider;
    this.markWillCallWorkerFactoryProvider = markWillCallWorkerFactoryProvider;
  }

  @Override
  public OverviewWorkflow get() {
    // Java evaluates these arguments left to right, so providers are asked in this order, and if
    // one throws, the providers after it are never asked.
    return newInstance(kioskWorkflowProvider.get(), willCallWorkflowProvider.get(), searchWorkflowProvider.get(), scannerWorkflowProvider.get(), summaryWorkflowProvider.get(), markWillCallWorkflowProvider.get(), signatureWorkflowProvider.get(), selectLocationWorkflowProvider.get(), submitWorkerFactoryProvider.get(), scannerWorkerFactoryProvider.get(), markWillCallWorkerFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; it adds no checks or caching, so each call yields a
   * separate factory.
   */
  public static OverviewWorkflow_Factory create(Provider<KioskWorkflow> kioskWorkflowProvider,
      Provider<WillCallWorkflow> willCallWorkflowProvider,
      Provider<SearchWorkflow> searchWorkflowProvider,
      Provider<ScannerWorkflow> scannerWorkflowProvider,
      Provider<SummaryWorkflow> summaryWorkflowProvider,
      Provider<MarkWillCallWorkflow> markWillCallWorkflowProvider,
      Provider<SignatureWorkflow> signatureWorkflowProvider,
      Provider<SelectLocationWorkflow> selectLocationWorkflowProvider,
      Provider<SubmitWorker.Factory> submitWorkerFactoryProvider,
      Provider<ScannerWorker.Factory> scannerWorkerFactoryProvider,
      Provider<MarkWillCallWorker.Factory> markWillCallWorkerFactoryProvider) {
    return new OverviewWorkflow_Factory(kioskWorkflowProvider, willCallWorkflowProvider, searchWorkflowProvider, scannerWorkflowProvider, summaryWorkflowProvider, markWillCallWorkflowProvider, signatureWorkflowProvider, selectLocationWorkflowProvider, submitWorkerFactoryProvider, scannerWorkerFactoryProvider, markWillCallWorkerFactoryProvider);
  }

  /**
   * Builds the workflow directly from objects that are already resolved, with no providers
   * involved; get() goes through here, so there is a single construction path.
   */
  public static OverviewWorkflow newInstance(KioskWorkflow kioskWorkflow,
      WillCallWorkflow willCallWorkflow, SearchWorkflow searchWorkflow,
      ScannerWorkflow scannerWorkflow, SummaryWorkflow summaryWorkflow,
      MarkWillCallWorkflow markWillCallWorkflow, SignatureWorkflow signatureWorkflow,
      SelectLocationWorkflow selectLocationWorkflow, SubmitWorker.Factory submitWorkerFactory,
      ScannerWorker.Factory scannerWorkerFactory,
      MarkWillCallWorker.Factory markWillCallWorkerFactory) {
    // Arguments reach the OverviewWorkflow constructor in the same order they arrive here.
    return new OverviewWorkflow(kioskWorkflow, willCallWorkflow, searchWorkflow, scannerWorkflow, summaryWorkflow, markWillCallWorkflow, signatureWorkflow, selectLocationWorkflow, submitWorkerFactory, scannerWorkerFactory, markWillCallWorkerFactory);
  }
}

/*
 * Supplies ScannerWorker.Factory objects built around an AndroidScannerManager. get takes the
 * manager from the provider when called and passes it to newInstance, which constructs the nested
 * Factory.
 */
package com.renlalio.extrasigner.workflow.scanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScannerWorker_Factory_Factory implements Factory<ScannerWorker.Factory> {
  private final Provider<AndroidScannerManager> scannerManagerProvider;

  public ScannerWorker_Factory_Factory(Provider<AndroidScannerManager> scannerManagerProvider) {
    this.scannerManagerProvider = scannerManagerProvider;
  }

  @Override
  public ScannerWorker.Factory get() {
    // Each call makes a new ScannerWorker.Factory, because newInstance always uses its
    // constructor.
    return newInstance(scannerManagerProvider.get());
  }

  public static ScannerWorker_Factory_Factory create(
      Provider<AndroidScannerManager> scannerManagerProvider) {
    return new ScannerWorker_Factory_Factory(scannerManagerProvider);
  }

  public static ScannerWorker.Factory newInstance(AndroidScannerManager scannerManager) {
    return new ScannerWorker.Factory(scannerManager);
  }
}

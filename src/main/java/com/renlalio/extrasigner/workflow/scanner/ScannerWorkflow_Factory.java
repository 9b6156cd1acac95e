/*
 * Creates ScannerWorkflow objects, which take no dependencies. create returns one shared factory
 * held in InstanceHolder, while get builds a new workflow on every call.
 */
package com.renlalio.extrasigner.workflow.scanner;

import dagger.internal.Factory;

public final class ScannerWorkflow_Factory implements Factory<ScannerWorkflow> {
  @Override
  public ScannerWorkflow get() {
    return newInstance();
  }

  public static ScannerWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScannerWorkflow newInstance() {
    return new ScannerWorkflow();
  }

  private static final class InstanceHolder {
    private static final ScannerWorkflow_Factory INSTANCE = new ScannerWorkflow_Factory();
  }
}

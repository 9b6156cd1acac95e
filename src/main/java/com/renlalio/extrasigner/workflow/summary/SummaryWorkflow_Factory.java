/*
 * Creates SummaryWorkflow objects, which need no dependencies. create returns one shared factory,
 * and get builds a new workflow each call.
 */
package com.renlalio.extrasigner.workflow.summary;

import dagger.internal.Factory;

public final class SummaryWorkflow_Factory implements Factory<SummaryWorkflow> {
  @Override
  public SummaryWorkflow get() {
    return newInstance();
  }

  public static SummaryWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SummaryWorkflow newInstance() {
    return new SummaryWorkflow();
  }

  private static final class InstanceHolder {
    private static final SummaryWorkflow_Factory INSTANCE = new SummaryWorkflow_Factory();
  }
}

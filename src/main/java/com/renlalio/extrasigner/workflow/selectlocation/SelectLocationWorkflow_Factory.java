/*
 * Creates SelectLocationWorkflow objects, which need no dependencies. create returns one shared
 * factory, and get builds a new workflow each call.
 */
package com.renlalio.extrasigner.workflow.selectlocation;

import dagger.internal.Factory;

public final class SelectLocationWorkflow_Factory implements Factory<SelectLocationWorkflow> {
  @Override
  public SelectLocationWorkflow get() {
    return newInstance();
  }

  public static SelectLocationWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectLocationWorkflow newInstance() {
    return new SelectLocationWorkflow();
  }

  /**
   * INSTANCE is built only when create first reaches this holder class.
   */
  private static final class InstanceHolder {
    private static final SelectLocationWorkflow_Factory INSTANCE = new SelectLocationWorkflow_Factory();
  }
}

/*
 * Supplies a new MarkWillCallWorkflow on each get(); the workflow takes no dependencies.
 */
package com.renlalio.extrasigner.workflow.markwillcall;

import dagger.internal.Factory;

public final class MarkWillCallWorkflow_Factory implements Factory<MarkWillCallWorkflow> {
  @Override
  public MarkWillCallWorkflow get() {
    return newInstance();
  }

  public static MarkWillCallWorkflow_Factory create() {
    // The factory holds no state, so one shared instance serves all callers, and the nested holder
    // class creates it only when first accessed.
    return InstanceHolder.INSTANCE;
  }

  public static MarkWillCallWorkflow newInstance() {
    return new MarkWillCallWorkflow();
  }

  private static final class InstanceHolder {
    private static final MarkWillCallWorkflow_Factory INSTANCE = new MarkWillCallWorkflow_Factory();
  }
}

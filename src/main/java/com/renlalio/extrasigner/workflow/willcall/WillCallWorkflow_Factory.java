/*
 * Builds a WillCallWorkflow from two PagedOrdersWorkflow instances, one for pending orders and one
 * for delivered orders. get asks each provider for its workflow and passes both to newInstance in
 * that order.
 */
package com.renlalio.extrasigner.workflow.willcall;

import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WillCallWorkflow_Factory implements Factory<WillCallWorkflow> {
  /**
   * Both providers have the same type, so only their position in the constructor tells pending
   * from delivered.
   */
  private final Provider<PagedOrdersWorkflow> pendingWorkflowProvider;

  private final Provider<PagedOrdersWorkflow> deliveredWorkflowProvider;

  public WillCallWorkflow_Factory(Provider<PagedOrdersWorkflow> pendingWorkflowProvider,
      Provider<PagedOrdersWorkflow> deliveredWorkflowProvider) {
    this.pendingWorkflowProvider = pendingWorkflowProvider;
    this.deliveredWorkflowProvider = deliveredWorkflowProvider;
  }

  @Override
  public WillCallWorkflow get() {
    // Swapping these arguments would still compile, since both are PagedOrdersWorkflow; the order
    // must match the WillCallWorkflow constructor.
    return newInstance(pendingWorkflowProvider.get(), deliveredWorkflowProvider.get());
  }

  public static WillCallWorkflow_Factory create(
      Provider<PagedOrdersWorkflow> pendingWorkflowProvider,
      Provider<PagedOrdersWorkflow> deliveredWorkflowProvider) {
    return new WillCallWorkflow_Factory(pendingWorkflowProvider, deliveredWorkflowProvider);
  }

  public static WillCallWorkflow newInstance(PagedOrdersWorkflow pendingWorkflow,
      PagedOrdersWorkflow deliveredWorkflow) {
    return new WillCallWorkflow(pendingWorkflow, deliveredWorkflow);
  }
}

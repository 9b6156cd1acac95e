/*
 * Supplies a new OrderWorkflow on each get(), with no dependencies to resolve.
 */
package com.renlalio.extrasigner.workflow.order;

import dagger.internal.Factory;

public final class OrderWorkflow_Factory implements Factory<OrderWorkflow> {
  @Override
  public OrderWorkflow get() {
    return newInstance();
  }

  public static OrderWorkflow_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OrderWorkflow newInstance() {
    return new OrderWorkflow();
  }

  private static final class InstanceHolder {
    /**
     * Created on first access to InstanceHolder, so create() gives every caller this one stateless
     * factory.
     */
    private static final OrderWorkflow_Factory INSTANCE = new OrderWorkflow_Factory();
  }
}

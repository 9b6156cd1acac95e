/*
 * An exception carrying the fixed message "No orders found", with no other state.
 */
package com.renlalio.extrasigner.workflow.search

class NoOrdersFound : Exception("No orders found")

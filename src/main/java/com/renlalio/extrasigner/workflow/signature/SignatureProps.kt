/*
 * Input naming the order ids this signature covers and whether kiosk mode applies.
 */
package com.renlalio.extrasigner.workflow.signature

data class SignatureProps(
  val orderIdsBeingSignedFor: Set<Long>,
  val isKioskMode: Boolean,
)

/*
 * The modal's rendering carries signer names, a kiosk flag and callbacks. SELECT is the
 * placeholder entry that never counts as a signer.
 */
package com.renlalio.extrasigner.workflow.signature

import com.renlalio.extrasigner.workflow.overview.OverviewContainerScreen.OverviewModalScreen

data class SignatureScreen(
  val signers: List<String>,
  val kioskMode: Boolean,
  val onSigned: (signerName: String, signature: String) -> Unit,
  val onCancelled: () -> Unit,
) : OverviewModalScreen {

  companion object {
    const val SELECT = "Select..."
  }
}

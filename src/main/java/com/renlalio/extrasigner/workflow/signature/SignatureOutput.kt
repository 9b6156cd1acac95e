/*
 * A signing either ends Cancelled or yields a signer name and signature string.
 */
package com.renlalio.extrasigner.workflow.signature

sealed class SignatureOutput {
  object Cancelled : SignatureOutput()
  data class Signed(val signerName: String, val signature: String) : SignatureOutput()
}

/*
 * Handles the signature pad result. A signature moves the modal to Submitting, carrying the
 * signature, the signer name and a timestamp, while cancelling clears the modal. No output is
 * emitted in either case.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.signature.SignatureOutput
import com.squareup.workflow1.WorkflowAction

internal class SignatureOutputUpdate(private val output: SignatureOutput) : (WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) -> Unit {
    override fun invoke(updater: WorkflowAction<OverviewProps, OverviewState, OverviewOutput>.Updater) {
        updater.state = when (output) {
            is SignatureOutput.Signed -> {
                // createdAt is in whole seconds; integer division drops the millisecond part. For
                // example, 12_345 ms becomes 12.
                updater.state.copy(
                    modal = OverviewState.Modal.Submitting(
                        signature = output.signature,
                        signerName = output.signerName,
                        createdAt = System.currentTimeMillis() / 1000
                    )
                )
            }
            // Only the modal is cleared; the rest of the state, such as the text controller, is
            // left as it was.
            SignatureOutput.Cancelled -> updater.state.copy(modal = null)
        }
    }
}

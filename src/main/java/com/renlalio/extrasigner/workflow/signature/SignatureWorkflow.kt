/*
 * Drives a signature screen for a set of order ids. It starts by retrieving signers, or resumes a
 * state restored from a snapshot. A worker fetches the signers, and its result switches the state
 * to signing. The signing screen lists each distinct signer name after a leading select option.
 * The screen's callbacks emit Signed or Cancelled to the parent.
 */
package com.renlalio.extrasigner.workflow.signature

import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.ui.toParcelable
import com.squareup.workflow1.ui.toSnapshot
import javax.inject.Inject

class SignatureWorkflow @Inject constructor(
  private val retrieveSignersWorkerFactory: RetrieveSignersWorker.Factory
) : StatefulWorkflow<SignatureProps, SignatureState, SignatureOutput, SignatureScreen>() {
  /**
   * A saved snapshot wins over a fresh start, so a restored Signing state skips refetching
   * signers.
   */
  override fun initialState(
    props: SignatureProps,
    snapshot: Snapshot?
  ): SignatureState =
    snapshot
      ?.toParcelable<SignatureState>()
      ?: SignatureState.RetrievingSigners

  override fun render(
    props: SignatureProps,
    state: SignatureState,
    context: RenderContext
  ): SignatureScreen {
    // Both states share this base screen; while retrieving, it shows an empty signer list.
    val screen = SignatureScreen(
      emptyList(),
      props.isKioskMode,
      onSigned = { signerName, signature ->
        context.setOutput(SignatureOutput.Signed(signerName, signature))
      },
      onCancelled = {
        context.setOutput(SignatureOutput.Cancelled)
      }
    )

    return when (state) {
      SignatureState.RetrievingSigners -> {
        // The worker keeps running across renders only while the state stays RetrievingSigners.
        context.runningWorker(
          retrieveSignersWorkerFactory.create(props.orderIdsBeingSignedFor)
        ) {
          handleRetrieveSignersResult(it)
        }
        screen
      }
      is SignatureState.Signing -> {
        // Extract unique signer names, and add an option to prompt the user to select a signer.
        val signerNames = state.signers.map { it.name }.distinct().toMutableList()
        // For example, signers Ann, Bob and Ann give the list SELECT, Ann, Bob.
        signerNames.add(0, SignatureScreen.SELECT)

        screen.copy(signers = signerNames)
      }
    }
  }

  private fun handleRetrieveSignersResult(
    result: RetrieveSignersWorker.Result
  ): WorkflowAction<SignatureProps, SignatureState, SignatureOutput> = action {
    // Leaving RetrievingSigners stops the worker, because render no longer requests it.
    state = SignatureState.Signing(result.signers)
  }

  override fun snapshotState(state: SignatureState): Snapshot =
    state.toSnapshot()
}

/*
 * Either signers are still being retrieved or signing proceeds with loaded Signer models.
 * Parcelable so the state can be saved.
 */
package com.renlalio.extrasigner.workflow.signature

import android.os.Parcelable
import com.renlalio.extrasigner.data.models.Signer
import kotlinx.parcelize.Parcelize

sealed class SignatureState : Parcelable {

  @Parcelize
  object RetrievingSigners : SignatureState()

  @Parcelize
  data class Signing(val signers: List<Signer>) : SignatureState()
}

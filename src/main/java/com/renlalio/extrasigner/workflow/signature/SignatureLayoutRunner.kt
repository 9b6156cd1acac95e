/*
 * Binds the signature layout to SignatureScreen renderings. The init block runs once per view to
 * set button labels, attach the signer adapter and wire the clear button. showRendering then
 * rewires each listener to the latest rendering's callbacks and pushes its signer list. Spinner,
 * text-field and pad events all call setSubmitEnabled, so submit stays enabled only while a signer
 * resolves and the pad holds ink.
 */
package com.renlalio.extrasigner.workflow.signature

import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.ui.ReactiveEditText
import com.renlalio.extrasigner.util.compressTo
import com.renlalio.extrasigner.util.setOnTextChangedListener
import com.renlalio.extrasigner.util.submitList
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.textfield.TextInputLayout
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import kotlinx.android.extensions.LayoutContainer

class SignatureLayoutRunner(override val containerView: View) :
  LayoutRunner<SignatureScreen>, LayoutContainer {

  /**
   * Created once per view, so each showRendering only submits a new list into the same adapter
   * rather than replacing it.
   */
  private val signersAdapter = SignerSpinnerAdapter(containerView.context)

  init {
    containerView.apply {

      findViewById<TextView>(R.id.submit).apply {
        text = "SUBMIT"
        setTextColor(
          ContextCompat.getColorStateList(
            containerView.context,
            R.color.text_button_colors
          )
        )
      }

      findViewById<TextView>(R.id.cancel).apply {
        text = "CANCEL"
      }

      findViewById<View>(R.id.new_signer_name).apply {
        findViewById<TextInputLayout>(R.id.layout).apply {
          hint = "New signer"
        }
      }

      findViewById<Spinner>(R.id.signers_spinner).apply {
        adapter = signersAdapter
      }

      findViewById<ImageButton>(R.id.clear).apply {
        // The pad is looked up at click time, so the listener needs no stored reference.
        setOnClickListener { containerView.findViewById<SignaturePad>(R.id.signature_pad).clear() }
      }
    }
  }

  // A typed-in new signer name takes precedence over the spinner selection.
  private fun getSigner(): String? {
    // Blank typed text counts as absent. For example, a name of "  " with the spinner on SELECT
    // yields null, which keeps submit disabled.
    val spinnerSigner = containerView.findViewById<Spinner>(R.id.signers_spinner).selectedItem as String?
    return containerView.findViewById<View>(R.id.new_signer_name)
      .findViewById<ReactiveEditText>(R.id.edit_text)
      .text
      .toString()
      .let { if (it.isBlank()) null else it }
      ?: spinnerSigner?.takeIf { it != SignatureScreen.SELECT }
  }

  /**
   * Recomputed on every spinner, text and pad change, because no single event knows both
   * conditions.
   */
  private fun setSubmitEnabled() {
    containerView.findViewById<View>(R.id.submit).isEnabled =
      getSigner() != null && !containerView.findViewById<SignaturePad>(R.id.signature_pad).isEmpty
  }

  override fun showRendering(rendering: SignatureScreen, viewEnvironment: ViewEnvironment) {
    containerView.apply {

      // Reassigned on each rendering. Any position other than 0 wipes and locks the typed name, so
      // the spinner choice is the one getSigner returns.
      findViewById<Spinner>(R.id.signers_spinner).onItemSelectedListener = object :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
          if (position != 0) {
            findViewById<View>(R.id.new_signer_name)
              .findViewById<ReactiveEditText>(R.id.edit_text)
              .setText("")
          }
          findViewById<View>(R.id.new_signer_name)
            .findViewById<ReactiveEditText>(R.id.edit_text)
            .isEnabled = position == 0
          setSubmitEnabled()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) { }
      }

      findViewById<View>(R.id.new_signer_name)
        .findViewById<ReactiveEditText>(R.id.edit_text)
        .setOnTextChangedListener { setSubmitEnabled() }

      findViewById<SignaturePad>(R.id.signature_pad)
        .setOnSignedListener(object : SignaturePad.OnSignedListener {
          override fun onStartSigning() {}
          override fun onSigned() { setSubmitEnabled() }
          override fun onClear() { setSubmitEnabled() }
        })

      findViewById<View>(R.id.cancel)
        .setOnClickListener { rendering.onCancelled() }

      findViewById<View>(R.id.submit)
        .setOnClickListener {
          // Compressed at click time from the current pad contents, producing the String that
          // onSigned expects.
          val signature = findViewById<SignaturePad>(R.id.signature_pad)
            .signatureBitmap
            .compressTo(204_800L)
          rendering.onSigned(
            getSigner()!!,
            signature
          )
        }

      signersAdapter.submitList(
        rendering.signers,
        findViewById(R.id.signers_spinner),
      )
    }
  }

  /**
   * Lets the class itself serve as the ViewFactory for SignatureScreen, inflating screen_signature
   * and building one runner per view.
   */
  companion object :
    ViewFactory<SignatureScreen> by LayoutRunner.bind(
      R.layout.screen_signature,
      ::SignatureLayoutRunner,
    )

}

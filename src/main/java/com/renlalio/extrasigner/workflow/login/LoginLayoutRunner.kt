/*
 * Binds a LoginScreen rendering to the screen_login layout and sends the entered values back
 * through the screen's onLogin callback. The init block sets hints, helper text, input type and
 * IME action once, because they do not depend on any rendering. showRendering copies the loading
 * flag, the error message and the field values from each rendering into the views, and rebinds the
 * login button and the tablet-name editor action to that rendering. Either trigger runs onLogin,
 * which rewrites the server URL field through ExtraUtil.createFullBaseUrl before it reads all four
 * fields.
 */
package com.renlalio.extrasigner.workflow.login

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.ui.ReactiveEditText
import com.renlalio.extrasigner.util.ExtraUtil
import com.google.android.material.textfield.TextInputLayout
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import kotlinx.android.extensions.LayoutContainer
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class LoginLayoutRunner(
    override val containerView: View
) : LayoutRunner<LoginScreen>, LayoutContainer {
  init {
    // Each input is an included view whose inner TextInputLayout and ReactiveEditText use the ids
    // layout and edit_text, so every lookup goes through the include's id first.
    containerView.findViewById<View>(R.id.server_url).findViewById<TextInputLayout>(R.id.layout)
        .setHint("Site name");
    containerView.findViewById<View>(R.id.server_url).findViewById<TextInputLayout>(R.id.layout)
        .setHelperText("https://your-sitename.vendor.example");
    containerView.findViewById<View>(R.id.server_url).findViewById<TextInputLayout>(R.id.layout)
        .setHelperTextEnabled(true);
    containerView.findViewById<View>(R.id.server_url).findViewById<ReactiveEditText>(R.id.edit_text)
        .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER);
    containerView.findViewById<View>(R.id.username).findViewById<TextInputLayout>(R.id.layout)
        .setHint("Username");
    containerView.findViewById<View>(R.id.password).findViewById<TextInputLayout>(R.id.layout)
        .setHint("Password");
    containerView.findViewById<View>(R.id.tablet_name).findViewById<TextInputLayout>(R.id.layout)
        .setHint("Tablet name");
    containerView.findViewById<View>(R.id.tablet_name).findViewById<ReactiveEditText>(R.id.edit_text)
        .setImeOptions(EditorInfo.IME_ACTION_GO);
  }

  override fun showRendering(
      rendering: LoginScreen,
      viewEnvironment: ViewEnvironment
  ) {
    // INVISIBLE rather than GONE keeps the space of the bar and the error text, so the form does
    // not shift when they toggle.
    containerView.findViewById<MaterialProgressBar>(R.id.loading_bar).visibility =
        if (rendering.loading) View.VISIBLE else View.INVISIBLE;
    containerView.findViewById<TextView>(R.id.other_error_text).visibility =
        if (rendering.errorMessage == null) View.INVISIBLE else View.VISIBLE;
    containerView.findViewById<TextView>(R.id.other_error_text).text = rendering.errorMessage;
    // Every rendering overwrites all four fields with its own values, so typed text survives only
    // if the workflow passes it back in the next rendering.
    containerView.findViewById<View>(R.id.server_url).findViewById<ReactiveEditText>(R.id.edit_text)
        .setText(rendering.serverUrl);
    containerView.findViewById<View>(R.id.username).findViewById<ReactiveEditText>(R.id.edit_text)
        .setText(rendering.username);
    containerView.findViewById<View>(R.id.password).findViewById<ReactiveEditText>(R.id.edit_text)
        .setText(rendering.password);
    containerView.findViewById<View>(R.id.tablet_name).findViewById<ReactiveEditText>(R.id.edit_text)
        .setText(rendering.tabletName);
    // Setting the listener again replaces the previous one, so a click reaches the latest
    // rendering's onLogin.
    containerView.findViewById<AppCompatButton>(R.id.login_button)
        .setOnClickListener { onLogin(rendering) };
    // This fires for any action id and key event, not only GO, and returning true consumes it.
    containerView.findViewById<View>(R.id.tablet_name).findViewById<ReactiveEditText>(R.id.edit_text)
        .setOnEditorActionListener { v, actionId, event ->
          onLogin(rendering)
          return@setOnEditorActionListener true;
        };
  }

  private fun onLogin(screen: LoginScreen) {
    // The URL field is rewritten first, so the value read back below and passed to screen.onLogin
    // is the createFullBaseUrl result rather than the raw entry.
    containerView.findViewById<View>(R.id.server_url).findViewById<ReactiveEditText>(R.id.edit_text)
        .setText(
            ExtraUtil.createFullBaseUrl(
                containerView.findViewById<View>(R.id.server_url)
                    .findViewById<ReactiveEditText>(R.id.edit_text)
                    .getTextValue()
                    .toString()));
    screen.onLogin(
        containerView.findViewById<View>(R.id.server_url).findViewById<ReactiveEditText>(R.id.edit_text)
            .getTextValue()!!.toString(),
        containerView.findViewById<View>(R.id.username).findViewById<ReactiveEditText>(R.id.edit_text)
            .getTextValue()!!.toString(),
        containerView.findViewById<View>(R.id.password).findViewById<ReactiveEditText>(R.id.edit_text)
            .getTextValue()!!.toString(),
        containerView.findViewById<View>(R.id.tablet_name).findViewById<ReactiveEditText>(R.id.edit_text)
            .getTextValue()!!.toString());
  }



  companion object : ViewFactory<LoginScreen> by LayoutRunner.bind(
      R.layout.screen_login, ::LoginLayoutRunner
  )
}

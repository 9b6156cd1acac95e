package com.renlalio.extrasigner.workflow.settings

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.renlalio.extrasigner.R
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.LayoutRunnerViewFactory
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.setBackPressedHandler
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.screen_settings.view.toolbar

class SettingsLayoutRunner(
  override val containerView: View
) : LayoutRunner<SettingsScreen>, LayoutContainer {
  override fun showRendering(
    rendering: SettingsScreen,
    viewEnvironment: ViewEnvironment
  ) {
    // Set again on every rendering, so back always calls the latest rendering's onBack.
    containerView.toolbar.setNavigationOnClickListener { rendering.onBack() }
    containerView.setBackPressedHandler { rendering.onBack() }
  }

  /**
   * Inflates screen_settings and builds one runner per inflated view.
   */
  companion object : ViewFactory<SettingsScreen> by LayoutRunnerViewFactory<SettingsScreen>(
      SettingsScreen::class,
      R.layout.screen_settings,
      ::SettingsLayoutRunner
  )

  init {
    containerView.toolbar.title = "Settings"
    containerView.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)

    /**
     * The cast throws unless the view's context is a FragmentActivity. Every new runner adds
     * another SettingsFragment.
     */
    val appCompatActivity = containerView.context as FragmentActivity
    appCompatActivity.supportFragmentManager.beginTransaction()
      .add(R.id.settings_fragment, SettingsFragment()).commit()
  }
}

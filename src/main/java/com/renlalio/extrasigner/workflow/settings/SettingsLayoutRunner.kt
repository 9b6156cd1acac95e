/*
 * Shows the settings screen. Each runner sets the toolbar title, gives it a back arrow and places
 * a fresh SettingsFragment in the layout. Every rendering points both the arrow and the system
 * back press at that rendering's onBack.
 */
package com.renlalio.extrasigner.workflow.settings

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.renlalio.extrasigner.R
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.backPressedHandler
import kotlinx.android.extensions.LayoutContainer
import androidx.appcompat.widget.Toolbar

class SettingsLayoutRunner(
  override val containerView: View
) : LayoutRunner<SettingsScreen>, LayoutContainer {
  override fun showRendering(
    rendering: SettingsScreen,
    viewEnvironment: ViewEnvironment
  ) {
    // Both handlers are set again on each rendering, so they call the newest rendering's onBack.
    containerView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { rendering.onBack() }
    containerView.backPressedHandler = { rendering.onBack() }
  }

  /**
   * The companion is the view factory: it inflates the settings layout and hands the view to the
   * constructor.
   */
  companion object : ViewFactory<SettingsScreen> by LayoutRunner.bind(
      R.layout.screen_settings,
      ::SettingsLayoutRunner
  )

  init {
    containerView.findViewById<Toolbar>(R.id.toolbar).title = "Settings"
    containerView.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back)

    /**
     * The cast throws unless the view's context is a FragmentActivity. Every new runner puts a
     * new SettingsFragment in place of the one an earlier settings screen left.
     */
    val appCompatActivity = containerView.context as FragmentActivity
    appCompatActivity.supportFragmentManager.beginTransaction()
      .replace(R.id.settings_fragment, SettingsFragment()).commit()
  }
}

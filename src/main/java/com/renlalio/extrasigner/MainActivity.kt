/*
 * Hosts the workflow UI: a registry maps each screen type to its view runner, and the ViewModel's
 * rendering flow feeds a WorkflowLayout tied to this activity's lifecycle. The activity is also
 * the scanner module's delegate, passing codes on through the replaceable onCodeScanned callback.
 * It rebroadcasts every key press and release locally so other components can react. The demo
 * flavor overwrites stored settings before the UI starts.
 */
package com.renlalio.extrasigner

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.renlalio.extrasigner.workflow.alertchoices.AlertChoicesContainer
import com.renlalio.extrasigner.workflow.kiosk.KioskLayoutRunner
import com.renlalio.extrasigner.workflow.login.LoginLayoutRunner
import com.renlalio.extrasigner.workflow.markwillcall.MarkWillCallLayoutRunner
import com.renlalio.extrasigner.workflow.order.OrderLayoutRunner
import com.renlalio.extrasigner.workflow.overview.OverviewContainer
import com.renlalio.extrasigner.workflow.overview.OverviewLayoutRunner
import com.renlalio.extrasigner.workflow.pagedorders.PagedOrdersLayoutRunner
import com.renlalio.extrasigner.workflow.scanner.ActivityHolder
import com.renlalio.extrasigner.workflow.scanner.ScannerLayoutRunner
import com.renlalio.extrasigner.workflow.search.SearchLayoutRunner
import com.renlalio.extrasigner.workflow.selectlocation.SelectLocationLayoutRunner
import com.renlalio.extrasigner.workflow.settings.SettingsLayoutRunner
import com.renlalio.extrasigner.workflow.signature.SignatureLayoutRunner
import com.renlalio.extrasigner.workflow.summary.SummaryLayoutRunner
import com.renlalio.extrasigner.workflow.willcall.WillCallLayoutRunner
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.backstack.BackStackContainer
import ee.zenbeno.scanner.ScannerModule

class MainActivity : AppCompatActivity(), ScannerModule.ScannerDelegate {
    private val model: SignerModel by viewModels()
    /**
     * Assigned at the very start of onCreate, so code using the shared holder sees this activity
     * as soon as it is created.
     */
    lateinit var activityHolder: ActivityHolder
    /**
     * Where the codes of the running scanner module go, as its delegate; set by
     * AndroidScannerManager.
     */
    var onCodeScanned: (String) -> Unit = {}

    /**
     * Until onCodeScanned is replaced, the default empty lambda silently drops scanned codes.
     */
    override fun codeScanned(code: String) = onCodeScanned(code)

    override fun reportError(message: String) {
        // Scanner errors are only logged; nothing is shown to the user.
        Log.e("MainActivity", "Scanner: $message")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activityHolder = injector.activityHolder
        activityHolder.activity = this

        // Runs on every launch of the demo flavor, so the demo always starts logged out with these
        // fixed settings. App.onCreate has already read the URL and credentials from Prefs before
        // this runs, so this launch's graph was built from the previously stored values.
        if (BuildConfig.FLAVOR == "demo") {
            val prefs = injector.prefs
            prefs.loggedIn = false
            prefs.serverUrl = "https://demo.example"
            prefs.kioskMode = false
            prefs.username = "Demo"
            prefs.password = "DEMO_PASSWORD"
            prefs.tabletName = "Demo Device"
        }
        // Set before super.onCreate so the theme is in place before any view is created.
        setTheme(R.style.Theme_ExtraSigner_DayNight)
        super.onCreate(savedInstanceState)

        // 1. Set up which workflow Runner can handle Screens from our workflow
        val registry = ViewRegistry(
            AlertChoicesContainer,
            SelectLocationLayoutRunner,
            LoginLayoutRunner,
            OverviewContainer,
            OverviewLayoutRunner,
            SearchLayoutRunner,
            ScannerLayoutRunner,
            KioskLayoutRunner,
            WillCallLayoutRunner,
            PagedOrdersLayoutRunner,
            OrderLayoutRunner,
            SettingsLayoutRunner,
            SummaryLayoutRunner,
            MarkWillCallLayoutRunner,
            SignatureLayoutRunner,
            BackStackContainer,
        )
        // 2. build a layout that knows how to start()
        val layout = WorkflowLayout(this)
        // 3. get flow of renderings out of the model...
        val renderings = model.renderings(injector.mainWorkflow)
        // 4. send those renderings (and the view registry) into the layout
        layout.start(
            lifecycle,
            renderings,
            registry
        )
        // 5. see your app!
        setContentView(layout)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val intent = Intent("KEY_CODE_BROADCAST")
        // The key code goes under KEY_CODE_UP_EXTRA for both presses and releases;
        // IS_KEY_UP_EVENT_EXTRA tells them apart, false here.
        intent.putExtra("KEY_CODE_UP_EXTRA", keyCode)
        intent.putExtra("IS_KEY_UP_EVENT_EXTRA", false)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        // Default handling still runs, so whether the key is consumed is left to the superclass.
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val intent = Intent("KEY_CODE_BROADCAST")
        intent.putExtra("KEY_CODE_UP_EXTRA", keyCode)
        // True marks a release; receivers of KEY_CODE_BROADCAST get one broadcast per press and
        // one per release.
        intent.putExtra("IS_KEY_UP_EVENT_EXTRA", true)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        return super.onKeyUp(keyCode, event)
    }
}

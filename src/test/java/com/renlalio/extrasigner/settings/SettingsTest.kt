/*
 * Drives the settings screen of a logged-in app through a Harness. Each test opens settings from
 * the menu, clicks options by their text, checks the stored Prefs, then goes back and checks the
 * overview. One test covers kiosk mode and its refresh interval; the other covers dark mode and
 * the location request that Auto makes. A theme change recreates the activity, so the helpers look
 * up the activity behind a shown view instead of keeping one.
 */
package com.renlalio.extrasigner.settings

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.data.Prefs
import com.renlalio.extrasigner.workflow.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen over the overview, through MainActivity and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val h = Harness()

    @After
    fun end() {
        h.close()
        // The default night mode is static AppCompat state that the dark-mode test changes, so it
        // is put back here for the tests that run later.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * A new Prefs on each call, so every assertion reads what the last click stored.
     */
    private fun prefs() = Prefs(h.app)

    /** The activity now showing the screen (dark mode recreates it). */
    private fun shownActivity(): Activity {
        var context = h.findView(R.id.toolbar)!!.context
        // The toolbar's context may be a wrapper around the activity, so the chain of base
        // contexts is followed until an Activity turns up.
        while (context !is Activity) context = (context as ContextWrapper).baseContext
        return context
    }

    private fun openSettings() {
        h.clickMenuItem(R.id.settings)
        // "Kiosk mode" appearing is taken as the sign that the settings screen is shown.
        h.waitForText("Kiosk mode")
    }

    /**
     * Goes through the activity shown now, so back still works after dark mode has recreated it.
     */
    private fun back(): Unit = (shownActivity() as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()

    @Test
    fun kioskModeSwitchesTheOverviewAtOnce() {
        h.start(loggedIn = true)
        h.waitUntil("will-call tabs") { h.findView(R.id.order_tabs) != null }
        openSettings()
        // The kiosk-only option is absent while kiosk mode is off.
        assertNull(h.findText("Display location orders"))
        h.click("Kiosk mode")
        assertTrue(prefs().kioskMode)
        h.waitForText("Display location orders")
        // The refresh interval is kept as an int number of seconds.
        h.click("30 seconds")
        // single() also checks that the interval dialog holds exactly one text field.
        h.allViews().filterIsInstance<EditText>().single().setText("45")
        h.click("OK")
        assertEquals(45, prefs().kioskRefreshInterval)
        h.waitForText("45 seconds")
        // Text that is not a whole number is refused, and the interval stays.
        h.click("45 seconds")
        h.allViews().filterIsInstance<EditText>().single().setText("")
        h.click("OK")
        assertEquals(45, prefs().kioskRefreshInterval)
        h.waitForText("45 seconds")
        back()
        // Kiosk mode lists the orders assigned to this tablet, with no tabs.
        h.waitForText("INV-1001")
        // With kiosk on, the will-call tabs are gone and INV-1004 is not listed.
        assertNull(h.findView(R.id.order_tabs))
        assertNull(h.findText("INV-1004"))

        openSettings()
        // The settings screen opened again holds one settings list, not one more each time.
        assertEquals(1, h.activity.supportFragmentManager.fragments.count { it is SettingsFragment })
        h.click("Kiosk mode")
        assertFalse(prefs().kioskMode)
        assertNull(h.findText("Display location orders"))
        back()
        h.waitUntil("will-call tabs") { h.findView(R.id.order_tabs) != null }
    }

    @Test
    fun darkModeIsAppliedAndAutoAsksForLocation() {
        h.start(loggedIn = true)
        h.waitUntil("overview") { h.findView(R.id.amount_due) != null }
        openSettings()
        // Kept to compare by identity once the theme change has recreated the activity.
        val before = shownActivity()
        h.click("Dark mode")
        h.click("On")
        h.waitForText("Kiosk mode")
        assertEquals("On", prefs().darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(before !== shownActivity())
        // The chosen value is shown on the settings screen.
        assertNotNull(h.findText("On"))

        // Auto without the location permission explains, asks, then reloads on the main thread.
        h.click("Dark mode")
        h.click("Auto")
        h.waitForText(h.app.getString(R.string.location_permission_rationale))
        // Captured now because the reload that follows the answer replaces the shown activity.
        val asking = shownActivity()
        h.click(h.app.getString(R.string.ok))
        // The request is made asynchronously after OK, so it is polled for.
        h.waitUntil("permission request") { shadowOf(asking).lastRequestedPermission != null }
        val request = shadowOf(asking).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // The answer is delivered by hand, as a denial.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        h.waitUntil("reload") { h.findText("Kiosk mode") != null && shownActivity() !== asking }
        assertEquals("Auto", prefs().darkMode)
        // Even with the permission denied, Auto is stored and maps to MODE_NIGHT_AUTO_TIME.
        assertEquals(AppCompatDelegate.MODE_NIGHT_AUTO_TIME, AppCompatDelegate.getDefaultNightMode())

        back()
        h.waitUntil("overview") { h.findView(R.id.amount_due) != null && h.findText("Kiosk mode") == null }
    }
}

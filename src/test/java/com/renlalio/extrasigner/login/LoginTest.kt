package com.renlalio.extrasigner.login

import android.text.InputType
import android.view.View
import android.widget.EditText
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.data.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Start, the login form, the warehouse picker, through MainActivity and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val h = Harness()

    @After
    fun end() = h.close()

    private fun prefs() = Prefs(h.app)

    private fun overviewShown() = h.findView(R.id.amount_due) != null

    /** Fills the form (the server as host:port, as a user types it) and taps Log in. */
    private fun submitForm(password: String = Harness.PASSWORD, server: String = h.server.url().removePrefix("http://")) {
        h.waitUntil("login form") { h.findView(R.id.login_button) != null }
        h.type(R.id.server_url, server)
        h.type(R.id.username, Harness.USERNAME)
        h.type(R.id.password, password)
        h.type(R.id.tablet_name, "Dock 4")
        h.click(R.id.login_button)
    }

    @Test
    fun loginThroughTheFormLandsOnTheOverview() {
        h.start(loggedIn = false)
        // The site field brings up a text keyboard (class text, not class 0).
        val site = h.activity.findViewById<View>(R.id.server_url).findViewById<EditText>(R.id.edit_text)
        assertEquals(InputType.TYPE_CLASS_TEXT, site.inputType and InputType.TYPE_MASK_CLASS)
        submitForm()
        h.waitForText("South Warehouse")
        h.click("South Warehouse")
        h.waitUntil("overview") { overviewShown() }

        val tablet = synchronized(h.store) { h.store.tablets.single { it.tabletId == Harness.TABLET_ID } }
        assertEquals("Dock 4", tablet.tabletName)
        assertEquals(2, tablet.warehouseId)
        with(prefs()) {
            assertTrue(loggedIn)
            assertEquals(h.server.url(), serverUrl)
            assertEquals(Harness.USERNAME, username)
            assertEquals("Dock 4", tabletName)
            assertEquals(2, warehouseId)
            assertEquals(tablet.id, remoteTabletId)
        }
    }

    @Test
    fun wrongPasswordOrUnknownServerShowOnTheForm() {
        h.start(loggedIn = false)
        submitForm(password = "wrong")
        h.waitForText("Invalid username or password")
        assertEquals(View.INVISIBLE, h.activity.findViewById<View>(R.id.loading_bar).visibility)
        assertNull(h.findText("North Warehouse"))

        // A server nobody listens on: the form shows that error in place of the last one.
        val closed = java.net.ServerSocket(0).use { it.localPort }
        submitForm(server = "127.0.0.1:$closed")
        h.waitUntil("another error") {
            h.findView(R.id.other_error_text) != null && h.findText("Invalid username or password") == null
        }
        assertFalse(prefs().loggedIn)
        assertTrue(synchronized(h.store) { h.store.tablets.isEmpty() })
    }

    @Test
    fun cancellingTheWarehousePickerReturnsToTheForm() {
        h.start(loggedIn = false)
        submitForm()
        h.waitForText("North Warehouse")
        h.cancelDialog()

        assertNull(h.findText("North Warehouse"))
        assertTrue(h.findView(R.id.login_button) != null)
        assertNull(h.findView(R.id.other_error_text))
        assertFalse(prefs().loggedIn)
        assertTrue(synchronized(h.store) { h.store.tablets.isEmpty() })
        // The form can be sent again and brings the picker back.
        submitForm()
        h.waitForText("North Warehouse")
    }

    @Test
    fun startStateSurvivesRecreation() {
        // Logged out: the picker's state (not in Prefs) comes back from the workflow snapshot.
        h.start(loggedIn = false)
        submitForm()
        h.waitForText("South Warehouse")
        h.recreate()
        h.waitForText("South Warehouse")
        h.click("South Warehouse")
        h.waitUntil("overview") { overviewShown() }
        assertEquals(2, prefs().warehouseId)
    }

    @Test
    fun startLoggedInOpensTheOverview() {
        h.start(loggedIn = true, kioskMode = true)
        h.waitUntil("overview") { overviewShown() }
        assertNull(h.findView(R.id.login_button))
        h.recreate()
        h.waitUntil("overview after recreation") { overviewShown() }
        // One workflow runs across the recreation: the next kiosk refresh asks the server once.
        h.waitForText("INV-1001")
        fun refreshes() = h.server.requests().count { it.contains("search.tablet_id") }
        val before = refreshes()
        h.passTime(30_000)
        h.waitUntil("refresh") { refreshes() > before }
        Thread.sleep(300)
        h.idle()
        assertEquals(before + 1, refreshes())
    }
}

/*
 * Checks the overview's toolbar, totals and messages against the server's order store. Expected
 * totals are summed from the store's per-order cents under its lock, so they follow the stored
 * orders rather than fixed figures. The tests cover the select-all toggle, the warehouse picker,
 * logout and a failed will-call mark. The mark test moves the clock forward to watch its error
 * message clear.
 */
package com.renlalio.extrasigner.overview

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.data.Prefs
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The overview's toolbar, totals and messages, through MainActivity and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp") // tall enough to show every kiosk row
class OverviewTest {
    private val h = Harness()

    @After
    fun end() = h.close()

    private fun text(id: Int) = h.activity.findViewById<TextView>(id).text.toString()

    /**
     * The toggle's title is read from the toolbar menu item, whose label flips between Select all
     * and Deselect all.
     */
    private fun selectionLabel() = h.activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.selection_action).title.toString()

    /** "$x.yz" of the store's cents summed over these orders. */
    private fun dollars(ids: List<Long>, cents: (stubserver.StubStore.Order) -> Long?) = synchronized(h.store) {
        "$" + BigDecimal(ids.sumOf { cents(h.store.order(it)) ?: 0L }).movePointLeft(2).setScale(2).toPlainString()
    }

    /**
     * Due must equal the sum of the orders' totals and collected the sum of their cash received,
     * both formatted by dollars().
     */
    private fun assertTotals(ids: List<Long>) {
        assertEquals(dollars(ids) { it.total }, text(R.id.amount_due))
        assertEquals(dollars(ids) { it.cash_received }, text(R.id.amount_coll))
    }

    @Test
    fun selectAllThenDeselectAllShowsTheTotals() {
        h.start(loggedIn = true, kioskMode = true, displayLocationOrders = true)
        h.waitForText("INV-1011")
        // Kiosk mode selects the newly assigned orders; the location orders are not.
        val assigned = listOf(1001L, 1002L, 1003L)
        // At start only the three assigned orders count toward the totals.
        assertTotals(assigned)
        assertEquals("Select all", selectionLabel())

        h.clickMenuItem(R.id.selection_action)
        // Select all adds the two location orders listed here.
        assertTotals(assigned + listOf(1010L, 1011L))
        assertEquals("Deselect all", selectionLabel())

        h.clickMenuItem(R.id.selection_action)
        // Deselect all empties the selection, so both totals fall to $0.00.
        assertEquals("$0.00", text(R.id.amount_due))
        assertEquals("$0.00", text(R.id.amount_coll))
        assertEquals("Select all", selectionLabel())
    }

    @Test
    fun changingWarehouseKeepsItAndStartsTheListsAfresh() {
        // Starting on warehouse 1 makes the change to South, stored as 2, observable.
        h.start(loggedIn = true, kioskMode = true, displayLocationOrders = true, warehouseId = 1)
        h.waitForText("INV-1010")
        h.clickMenuItem(R.id.warehouse)
        h.assertDialog("Select Warehouse")
        // A tap outside closes the picker as its back handler does; the menu opens it again.
        h.cancelDialog()
        // Cancelling makes no choice, and the picker's entries are gone.
        assertNull(h.findText("South Warehouse"))
        h.clickMenuItem(R.id.warehouse)
        h.click("South Warehouse")
        // 1012 appearing and 1010 disappearing show that the lists were reloaded for the new
        // warehouse.
        h.waitForText("INV-1012")
        assertNull(h.findText("INV-1010"))
        assertEquals(2, Prefs(h.app).warehouseId)
        // The new warehouse id is sent as the search's dealer_id.
        assertTrue(h.server.requests().any { it.contains("search.dealer_id=2") })
    }

    @Test
    fun logoutTellsTheServerAndShowsTheLoginForm() {
        h.start(loggedIn = true)
        h.waitUntil("overview") { h.findView(R.id.amount_due) != null }
        h.clickMenuItem(R.id.logout)
        h.waitUntil("login form") { h.findView(R.id.login_button) != null }
        // The server's tablet record going and the local logged-in flag clearing are each awaited,
        // since they need not settle together with the form.
        h.waitUntil("server logout") { synchronized(h.store) { h.store.tablets.isEmpty() } }
        h.waitUntil("logged out") { !Prefs(h.app).loggedIn }
        assertNull(h.findView(R.id.amount_due))
    }

    /** A failed mark shows its error (it used to crash), deselects the order, and the message clears itself after 4 s. */
    @Test
    fun failedMarkShowsAnErrorThatClearsItselfAfterFourSeconds() {
        h.start(loggedIn = true)
        h.waitUntil("overview") { h.findView(R.id.amount_due) != null }
        // From here the mark call fails with this message.
        h.server.fail("POST /api/ee/willcallsigner/markwillcall", "Marking is down")
        h.type(R.id.invoice, "INV-3001")
        h.click(R.id.search_button)
        h.waitUntil("search result") { row("INV-3001") != null }
        checkBoxOf(row("INV-3001")!!).performClick()
        h.idle()
        // With only 3001 selected, the due is $41.73.
        assertEquals("$41.73", text(R.id.amount_due))
        h.click(R.id.mark)

        val msg = "Error marking order will call: Marking is down"
        h.waitForText(msg, contains = true)
        // The failure deselects the order, so the due returns to $0.00.
        assertFalse(checkBoxOf(row("INV-3001")!!).isChecked)
        assertEquals("$0.00", text(R.id.amount_due))
        // At 3.5 s the message is still up; at 5 s, past the 4 s mark, it is gone.
        h.passTime(3_500)
        assertNotNull(h.findText(msg, contains = true))
        h.passTime(1_500)
        assertNull(h.findText(msg, contains = true))
    }

    /** The invoice text of an order row (not the search field). */
    private fun row(invoice: String) =
        h.allViews().firstOrNull { it.id == R.id.invoice && it is TextView && it.text.toString() == invoice }

    /**
     * Walks up from the view until an ancestor holds the selected checkbox. A view with no such
     * ancestor fails the cast at the root.
     */
    private fun checkBoxOf(view: View): CheckBox {
        var v: View = view
        while (v.findViewById<View>(R.id.selected) == null) v = v.parent as View
        return v.findViewById(R.id.selected)
    }
}

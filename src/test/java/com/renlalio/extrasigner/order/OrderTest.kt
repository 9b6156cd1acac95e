/*
 * Drives the order screen from the overview. A test taps an invoice to open the order, types into
 * the tender and notes fields, and goes back to check the overview's collected total and each
 * row's edited icon. Edits are expected to survive closing and reopening an order. The second test
 * applies one order's check tender to every selected order, then clears one order's edits and
 * checks that only its share leaves the totals.
 */
package com.renlalio.extrasigner.order

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The order screen, through MainActivity and the stand-in server (kiosk mode selects 1001-1003). */
@RunWith(RobolectricTestRunner::class)
class OrderTest {
    private val h = Harness()

    @After
    fun end() = h.close()

    private fun text(id: Int) = h.activity.findViewById<TextView>(id).text.toString()

    /**
     * Only a leading "$" is stripped, so the rest must be plain digits for BigDecimal to parse.
     */
    private fun dollars(text: String) = BigDecimal(text.removePrefix("$"))

    /** The list row showing this invoice. */
    private fun row(invoice: String) = h.waitForText(invoice).parent as View

    /**
     * The row comes from row(), which waits for the invoice text and takes its parent, so the icon
     * is looked up inside that row only.
     */
    private fun editedIconShown(invoice: String) = row(invoice).findViewById<View>(R.id.edited_icon).visibility == View.VISIBLE

    /** The text field [field] (amount or memo) of a tender row, or notes. */
    private fun field(row: Int, field: Int? = null): EditText {
        // The container must be on screen, or !! fails the test. Each field's EditText sits under
        // the container's edit_text id, and notes has no subfield, so it is looked up directly.
        val container = h.findView(row)!!
        return (if (field == null) container else container.findViewById(field)).findViewById(R.id.edit_text)
    }

    private fun open(invoice: String) {
        h.click(invoice)
        // The cash tender row appearing marks the order screen as loaded.
        h.waitUntil("order screen") { h.findView(R.id.cash) != null }
    }

    private fun back() {
        h.activity.onBackPressedDispatcher.onBackPressed()
        // The collected total appearing marks the overview as shown again.
        h.waitUntil("overview") { h.findView(R.id.amount_coll) != null }
    }

    @Test
    fun cashEnteredOnAnOrderShowsInTheTotalsAndTheList() {
        h.start(loggedIn = true, kioskMode = true)
        h.waitForText("INV-1001")
        // Nothing is collected before any edit.
        assertEquals("$0.00", text(R.id.amount_coll))

        open("INV-1001")
        h.waitForText("Brake pads")
        h.waitForText("BR-100: $45.99 x 1")
        field(R.id.cash, R.id.amount).setText("45.99")
        field(R.id.cash, R.id.memo).setText("paid at counter")
        field(R.id.notes).setText("left at dock")
        // idle runs the pending main-looper work, so the typed text is handled before the next
        // step.
        h.idle()
        // Decimals beyond two are refused, so the field keeps its text.
        field(R.id.cash, R.id.amount).text.append("9")
        assertEquals("45.99", field(R.id.cash, R.id.amount).text.toString())
        back()

        // The 45.99 cash entry alone makes up the collected total.
        assertEquals("$45.99", text(R.id.amount_coll))
        assertTrue(editedIconShown("INV-1001"))
        assertFalse(editedIconShown("INV-1002"))

        // Reopened, the order shows the edit as entered.
        open("INV-1001")
        assertEquals("paid at counter", field(R.id.cash, R.id.memo).text.toString())
        assertEquals("left at dock", field(R.id.notes).text.toString())
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun applyToAllSelectedThenClearEdits() {
        h.start(loggedIn = true, kioskMode = true, displayLocationOrders = true)
        // Location order 1010 is COD and not delivered: selecting it lets 1001's payment go to all.
        row("INV-1010").findViewById<CheckBox>(R.id.selected).performClick()
        h.idle()
        // Due is read after selecting 1010, so it covers 1001, 1002, 1003 and 1010.
        val due = dollars(text(R.id.amount_due))

        open("INV-1001")
        // Apply to all stays hidden and Clear edits disabled until this order has an edit.
        assertEquals(View.GONE, h.activity.findViewById<View>(R.id.apply_to_all_button).visibility)
        assertFalse(h.activity.findViewById<View>(R.id.clear_edits_button).isEnabled)
        field(R.id.check, R.id.amount).setText("45.99")
        field(R.id.check, R.id.memo).setText("cheque 881")
        h.idle()
        // Each selected order gets the check memo and its own remaining amount as the check
        // amount: 1010 gets 17.98, not 45.99.
        h.click(R.id.apply_to_all_button)
        back()
        // Every selected order is now fully paid by check.
        assertEquals(due, dollars(text(R.id.amount_coll)))
        listOf("INV-1001", "INV-1002", "INV-1003", "INV-1010").forEach { assertTrue(it, editedIconShown(it)) }
        // 1011 was never selected, so it stays unedited.
        assertFalse(editedIconShown("INV-1011"))

        open("INV-1010")
        assertEquals("17.98", field(R.id.check, R.id.amount).text.toString())
        assertEquals("cheque 881", field(R.id.check, R.id.memo).text.toString())
        // Clearing empties the fields at once and disables the button again.
        h.click(R.id.clear_edits_button)
        assertEquals("", field(R.id.check, R.id.amount).text.toString())
        assertFalse(h.activity.findViewById<View>(R.id.clear_edits_button).isEnabled)
        back()
        // Only 1010's 17.98 leaves the collected total; the other three keep their checks.
        assertEquals(due - BigDecimal("17.98"), dollars(text(R.id.amount_coll)))
        assertFalse(editedIconShown("INV-1010"))
        assertTrue(editedIconShown("INV-1001"))
        // Back leaves no order screen behind.
        assertNull(h.findView(R.id.cash))
    }
}

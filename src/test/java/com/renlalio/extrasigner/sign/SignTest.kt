/*
 * Drives the search, mark-will-call and signing flows of a logged-in app through a Harness,
 * checking both the screen and the server's order store. The private helpers find an order's row
 * in the search results by invoice, tick its checkbox and run searches, waiting until each step
 * shows on screen. Tests read the store inside synchronized(h.store) and count the server's
 * recorded requests to confirm what was sent.
 */
package com.renlalio.extrasigner.sign

import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.workflow.orderslist.OrderAdapter
import com.renlalio.extrasigner.workflow.orderslist.OrderListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mark will call, and Sign → summary → signature → submit, through MainActivity and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SignTest {
    private val h = Harness()

    @After
    fun end() = h.close()

    private fun list() = h.findView(R.id.search_results_list) as RecyclerView

    private fun rowOrNull(invoice: String): View? {
        // Only OrderItem entries are matched, so other kinds of list items are skipped when
        // looking for the invoice.
        val position = (list().adapter as OrderAdapter).currentList
            .indexOfFirst { it is OrderListItem.OrderItem && it.order.invoice == invoice }
        // Null both when the invoice is not in the list and when its row has no laid-out view
        // holder.
        return if (position < 0) null else list().findViewHolderForAdapterPosition(position)?.itemView
    }

    /** The search result row of this order. */
    private fun row(invoice: String): View {
        h.waitUntil("$invoice in the search results") { rowOrNull(invoice) != null }
        return rowOrNull(invoice)!!
    }

    private fun checkBoxOf(invoice: String): CheckBox = row(invoice).findViewById(R.id.selected)

    private fun select(invoice: String) {
        checkBoxOf(invoice).performClick()
        // Lets the main thread handle the click before the caller checks its effects.
        h.idle()
    }

    private fun search(invoice: String) {
        h.waitUntil("overview") { h.findView(R.id.search_button) != null }
        h.type(R.id.invoice, invoice)
        h.click(R.id.search_button)
    }

    /** Searches a not-will-call order and ticks it, which opens the mark-will-call dialog. */
    private fun searchAndSelect(invoice: String) {
        search(invoice)
        select(invoice)
        h.waitUntil("mark will call dialog") { h.findView(R.id.mark) != null }
    }

    /**
     * Counts the mark-will-call POSTs the server has recorded so far.
     */
    private fun marks() = h.server.requests().count { it.startsWith("POST /api/ee/willcallsigner/markwillcall") }

    @Test
    fun markingANotWillCallOrderTellsTheServer() {
        h.start(loggedIn = true)
        searchAndSelect("INV-3002")
        h.click(R.id.mark)
        h.waitForText("Successfully marked order will call")
        // The server's copy of the order is read under the store's monitor.
        assertTrue(synchronized(h.store) { h.store.order(3002).will_call == true })
        assertNull(h.findView(R.id.mark))
        // Now a will-call order: still selected, and no longer under the not-will-call divider.
        assertTrue(checkBoxOf("INV-3002").isChecked)
        // No not-will-call divider is left in the results.
        assertNull(h.findText(h.app.getString(R.string.non_wc)))
    }

    @Test
    fun cancelDeselectsAndARefusalShowsTheServersError() {
        h.start(loggedIn = true)
        searchAndSelect("INV-3004")
        h.assertDialog("Mark Will Call")
        h.click(R.id.cancel)
        h.waitUntil("dialog closed") { h.findView(R.id.mark) == null }
        assertFalse(checkBoxOf("INV-3004").isChecked)
        // A tap outside does what Cancel does.
        select("INV-3004")
        h.waitUntil("mark will call dialog") { h.findView(R.id.mark) != null }
        // Cancels the dialog the way a tap outside does.
        h.cancelDialog()
        assertNull(h.findView(R.id.mark))
        assertFalse(checkBoxOf("INV-3004").isChecked)
        // Neither Cancel nor a tap outside sent a mark request.
        assertEquals(0, marks())

        // The order is gone from the server by the time it is marked: it answers success false.
        synchronized(h.store) { h.store.orders.removeIf { it.id == 3004L } }
        select("INV-3004")
        h.waitUntil("mark will call dialog") { h.findView(R.id.mark) != null }
        h.click(R.id.mark)
        h.waitForText("Error marking order will call: Unknown order id 3004")
        // After the refusal the order is unticked again.
        assertFalse(checkBoxOf("INV-3004").isChecked)
    }

    @Test
    fun signAndSubmitTwoOrdersWithACashAmountAndANewSigner() {
        h.start(loggedIn = true)
        // Found pending will-call orders are selected as they come.
        search("INV-1003")
        search("INV-1005")
        // Both pending will-call orders become ticked without a click.
        h.waitUntil("both selected") { checkBoxOf("INV-1003").isChecked && checkBoxOf("INV-1005").isChecked }
        h.clickView(row("INV-1003"))
        h.waitUntil("order screen") { h.findView(R.id.cash) != null }
        // The amount "99.24" is stored on the server as 9924 (see the check of order 1003 below).
        h.findView(R.id.cash)!!.findViewById<View>(R.id.amount).findViewById<EditText>(R.id.edit_text).setText("99.24")
        h.idle()
        h.activity.onBackPressedDispatcher.onBackPressed()
        h.waitUntil("overview") { h.findView(R.id.sign_fab) != null }

        h.click(R.id.sign_fab)
        h.waitUntil("summary") { h.findView(R.id.sign) != null }
        h.assertDialog("Signing summary")
        // A tap outside closes the summary as Cancel does; Sign opens it again.
        h.cancelDialog()
        assertNull(h.findView(R.id.sign))
        h.click(R.id.sign_fab)
        h.waitUntil("summary") { h.findView(R.id.sign) != null }
        h.click(R.id.sign)
        h.waitUntil("signature dialog") { h.findView(R.id.signature_pad) != null }
        // The signature dialog's first root is as wide as the activity window.
        assertEquals(h.activity.window.decorView.width, h.roots().first().width)
        // The two orders' customers each have one signer on the server.
        h.waitUntil("signers") { (h.findView(R.id.signers_spinner) as Spinner?)?.count == 3 }
        assertEquals("Select...", (h.findView(R.id.signers_spinner) as Spinner).getItemAtPosition(0))
        h.type(R.id.new_signer_name, "Pat Newman")
        // A new signer's name alone does not enable Submit while the pad is empty.
        assertFalse(h.findView(R.id.submit)!!.isEnabled)
        val pad = h.findView(R.id.signature_pad)!!
        // Four events 30 ms apart draw a stroke through (20,20), (60,40), (100,60) and (140,80).
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            pad.dispatchTouchEvent(MotionEvent.obtain(0L, i * 30L, action, 20f + 40f * i, 20f + 20f * i, 0))
        }
        h.idle()
        // Only requests recorded after this count are searched for the refresh below.
        val before = h.server.requests().size
        h.click(R.id.submit)

        h.waitForText("Successfully submitted orders and signature")
        synchronized(h.store) {
            for (id in listOf(1003L, 1005L)) {
                val order = h.store.order(id)
                assertTrue(order.delivered)
                assertEquals("Pat Newman", order.signer_name)
                assertTrue(order.signature!!.isNotEmpty())
            }
            assertEquals(9924L, h.store.order(1003).cash_amount)
            // Only order 1003 was given a cash amount.
            assertNull(h.store.order(1005).cash_amount)
        }
        // The lists are fetched afresh; selections and search are cleared.
        h.waitUntil("lists refreshed") {
            // A list GET with no invoice parameter is a refresh, not a search.
            h.server.requests().drop(before).any { it.startsWith("GET /api/ee/willcallsigner/order?") && "invoice" !in it }
        }
        assertEquals(0, list().adapter!!.itemCount)
        // The search results are empty and no checkbox is left ticked.
        assertTrue(h.allViews().filterIsInstance<CheckBox>().none { it.isChecked })
    }
}

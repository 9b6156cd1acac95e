/*
 * Covers the overview's search pane. Invoices typed in the field and codes decoded in the scanner
 * modal are searched on the server, and the results land in one adapter mixing order rows, error
 * rows, loading rows and dividers. results() maps each item to its text so the tests can assert
 * order. swipe() calls ItemTouchHelper's callback directly, and the modal test feeds decode
 * results straight into the barcode view's result handler.
 */
package com.renlalio.extrasigner.search

import android.Manifest
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.workflow.orderslist.OrderAdapter
import com.renlalio.extrasigner.workflow.orderslist.OrderListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search by invoice and by the scanner modal, through MainActivity and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val h = Harness()

    @After
    fun end() = h.close()

    private fun list() = h.findView(R.id.search_results_list) as RecyclerView

    /** The search results, top to bottom: invoices, messages and dividers. */
    private fun results() = (list().adapter as OrderAdapter).currentList.map {
        // The when covers each item type; !! asserts that the shown rows carry an invoice or
        // message.
        when (it) {
            is OrderListItem.OrderItem -> it.order.invoice!!
            is OrderListItem.Error -> it.errorMsg
            is OrderListItem.Loading -> it.msg!!
            is OrderListItem.Divider -> it.msg!!
        }
    }

    private fun search(invoice: String) {
        h.type(R.id.invoice, invoice)
        // Each search adds to the results rather than replacing them, as the later checks of
        // earlier invoices show.
        h.click(R.id.search_button)
    }

    /**
     * The text must equal a whole mapped entry, not just be part of one.
     */
    private fun waitForResult(text: String) = h.waitUntil("\"$text\" in the search results") { text in results() }

    /** Swipes the result row showing [text] away, as ItemTouchHelper does at the end of a swipe. */
    private fun swipe(text: String) {
        // single() fails unless exactly one ItemTouchHelper is attached to the list.
        val helper = (0 until list().itemDecorationCount).map { list().getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is private, so it is read by reflection.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // The view holder containing the text is passed with LEFT, as at the end of a completed
        // swipe.
        callback.onSwiped(list().findContainingViewHolder(h.findText(text, contains = true)!!)!!, ItemTouchHelper.LEFT)
        h.idle()
    }

    @Test
    fun searchListsFoundOrdersAndFailuresThatRetryRemoveAndClear() {
        h.start(loggedIn = true)
        h.waitUntil("overview") { h.findView(R.id.search_button) != null }
        search("INV-3001")
        waitForResult("INV-3001")
        search("INV-1005")
        waitForResult("INV-1005")
        // Will-call orders first; the not-will-call one under its divider.
        val nonWc = h.app.getString(R.string.non_wc)
        // Will-call 1005 sits above the divider and not-will-call 3001 below it, even though 3001
        // was searched first.
        assertTrue(results().toString(), results().indexOf("INV-1005") in 0 until results().indexOf(nonWc))
        assertTrue(results().indexOf(nonWc) < results().indexOf("INV-3001"))

        search("INV-9999")
        // An unknown invoice gives an error row with this exact text, not an empty result.
        waitForResult("Error searching for invoice INV-9999 - No orders found")

        // A failing call ends as a failure row; tapping it searches again.
        h.server.fail("invoice=INV-1007", "Search is down")
        search("INV-1007")
        waitForResult("Error searching for invoice INV-1007 - Search is down")
        // Passing null ends the failure, so the retry can succeed.
        h.server.fail("invoice=INV-1007", null)
        // Tapping the error row searches the same invoice again, and the order then appears in the
        // results.
        h.click("Error searching for invoice INV-1007", contains = true)
        waitForResult("INV-1007")

        swipe("INV-9999")
        h.waitUntil("INV-9999 removed") { results().none { it.contains("INV-9999") } }
        assertTrue(results().contains("INV-3001"))

        h.click(R.id.clear_search_button)
        // Clear removes every row and empties the invoice field.
        h.waitUntil("results cleared") { list().adapter!!.itemCount == 0 }
        assertEquals("", (h.findView(R.id.invoice) as View).findViewById<EditText>(R.id.edit_text).text.toString())
    }

    @Test
    fun aCodeScannedInTheScannerModalIsSearched() {
        // Granting CAMERA beforehand lets the modal open its barcode view.
        shadowOf(h.app).grantPermissions(Manifest.permission.CAMERA)
        h.start(loggedIn = true)
        h.waitUntil("overview") { h.findView(R.id.scan_button) != null }
        h.click(R.id.scan_button)
        h.waitUntil("scanner modal") { h.findView(R.id.barcode_view) != null }

        // The decoder thread hands its result to the barcode view's result callback.
        val barcodeView = (h.findView(R.id.barcode_view) as DecoratedBarcodeView).barcodeView
        // The private resultCallback receives the zxing decode-succeeded message that the decoder
        // thread would send.
        val onResult = BarcodeView::class.java.getDeclaredField("resultCallback").apply { isAccessible = true }.get(barcodeView) as Handler.Callback
        fun decode(code: String) = onResult.handleMessage(Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
            BarcodeResult(Result(code, null, null, BarcodeFormat.CODE_128), null)))
        // The barcode view must span at least half the window's width.
        assertTrue(barcodeView.width * 2 >= h.activity.window.decorView.width)

        decode("INV-3002")
        waitForResult("INV-3002")
        // The modal stays open and keeps scanning: the code still in view is searched once, a new one too.
        decode("INV-3002")
        decode("INV-3001")
        waitForResult("INV-3001")
        // Two decodes of INV-3002 led to exactly one search request for it.
        assertEquals(1, h.server.requests().count { it.startsWith("GET /api/ee/willcallsigner/markwillcall?invoice=INV-3002") })
        h.click(R.id.cancel_scan_button)
        // Cancel closes the modal, and its barcode view is gone.
        assertNull(h.findView(R.id.barcode_view))
    }
}

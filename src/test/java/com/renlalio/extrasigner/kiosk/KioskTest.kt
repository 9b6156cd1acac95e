package com.renlalio.extrasigner.kiosk

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Kiosk mode's assigned and location orders, through MainActivity and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp") // every row of the seed's kiosk lists in view
class KioskTest {
    private val h = Harness()

    @After
    fun end() = h.close()

    private fun list() = h.allViews().filterIsInstance<RecyclerView>().first { it.id == R.id.order_list }

    /** The row showing that invoice. */
    private fun row(invoice: String): View {
        var v: View = h.findText(invoice) ?: throw AssertionError("$invoice not shown: ${h.screenText()}")
        while (v.parent !== list()) v = v.parent as View
        return v
    }

    private fun checked(invoice: String) = row(invoice).findViewById<CheckBox>(R.id.selected).isChecked

    /** Pulls the list down, as the user does to refresh (SwipeRefreshLayout calls its listener). */
    private fun pull() {
        val layout = h.findView(R.id.swipe_refresh) as SwipeRefreshLayout
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        h.idle()
    }

    /** Drags the row to the right across the list, as a swipe does. */
    private fun swipe(invoice: String) {
        val r = row(invoice)
        val y = r.top + r.height / 2f
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) =
            list().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 10f)
        for (x in 30..list().width step 20) send(MotionEvent.ACTION_MOVE, x.toFloat())
        send(MotionEvent.ACTION_UP, list().width.toFloat())
        h.passTime(1_000)
    }

    private fun tabletOf(id: Long) = synchronized(h.store) { h.store.order(id).tablet_id }

    @Test
    fun assignedAndLocationOrdersListedAndNewlyAssignedSelected() {
        h.start(loggedIn = true, kioskMode = true, displayLocationOrders = true)
        h.waitForText("INV-1010")
        // This tablet's orders and warehouse 1's location orders; not another tablet's or warehouse's.
        listOf("INV-1001", "INV-1002", "INV-1003", "INV-1011").forEach { assertTrue(it, h.findText(it) != null) }
        listOf("INV-1005", "INV-1012").forEach { assertNull(it, h.findText(it)) }
        assertTrue(checked("INV-1002"))
        assertFalse(checked("INV-1010"))

        // On the server 1004 gets assigned to this tablet, 1002 and 1003 leave it.
        synchronized(h.store) {
            h.store.order(1004).tablet_id = Harness.TABLET_ID
            listOf(1002L, 1003L).forEach { h.store.order(it).tablet_id = null }
        }
        pull()
        h.waitForText("INV-1004")
        assertNull(h.findText("INV-1002"))
        assertTrue(checked("INV-1004"))
        assertTrue(checked("INV-1001"))

        // The selections of the orders that left are dropped: deselecting the two left hides Sign.
        row("INV-1001").findViewById<CheckBox>(R.id.selected).performClick()
        row("INV-1004").findViewById<CheckBox>(R.id.selected).performClick()
        h.waitUntil("sign hidden") { h.findView(R.id.sign_fab) == null }
    }

    @Test
    fun swipeUnassignsAnAssignedOrderButNotALocationOrder() {
        h.start(loggedIn = true, kioskMode = true, displayLocationOrders = true)
        h.waitForText("INV-1010")
        swipe("INV-1002")
        h.waitUntil("1002 gone") { h.findText("INV-1002") == null }
        assertNull(tabletOf(1002))

        swipe("INV-1010")
        h.waitForText("Can't unassign location order")
        assertTrue(h.findText("INV-1010") != null)
        assertTrue(h.server.requests().none { it.startsWith("DELETE") && it.contains("1010") })
    }
}

package com.renlalio.extrasigner.willcall

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Will-call mode's pending and delivered lists, through MainActivity and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WillCallTest {
    private val h = Harness()

    @After
    fun end() = h.close()

    private fun pager() = h.findView(R.id.pager) as ViewPager

    /** The order list of that page (0 pending, 1 delivered). */
    private fun list(page: Int) = pager().getChildAt(page).findViewById<RecyclerView>(R.id.order_list)

    private fun rows(page: Int = 0) = list(page).adapter!!.itemCount

    /** Whether the first shown row of that page is selected. */
    private fun checked(page: Int) = list(page).getChildAt(0).findViewById<CheckBox>(R.id.selected).isChecked

    /** Scrolls the list to its last row, as the user does. */
    private fun scrollToEnd(page: Int = 0) {
        list(page).scrollToPosition(rows(page) - 1)
        h.idle()
    }

    /** Pulls the list down (SwipeRefreshLayout hands the gesture to its listener). */
    private fun pull(page: Int = 0) {
        val layout = pager().getChildAt(page).findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        h.idle()
    }

    @Test
    fun pendingPagesAsItScrollsRefreshesOnPullAndDeliveredTabShows() {
        h.start(loggedIn = true)
        h.waitUntil("first page") { h.findView(R.id.pager) != null && rows() >= 20 }
        scrollToEnd()
        h.waitUntil("second page") { rows() == 25 }
        h.waitForText("INV-1025")

        // A pull fetches both pages again.
        synchronized(h.store) { h.store.order(1025).business_name = "Renamed Parts" }
        pull()
        h.waitForText("Renamed Parts")
        assertEquals(25, rows())

        // The delivered tab: its own list, and "Select all" now acts on it alone.
        h.click("Delivered")
        assertEquals(1, pager().currentItem)
        scrollToEnd(1)
        h.waitUntil("delivered second page") { rows(1) == 22 }
        h.clickMenuItem(R.id.selection_action)
        h.waitUntil("delivered selected") { checked(1) }
        assertFalse(checked(0))
    }

    @Test
    fun pagingErrorIsRetriedByTappingItAndRefreshErrorClears() {
        h.server.fail("search.page=1", "Database busy")
        h.start(loggedIn = true)
        h.waitUntil("first page") { h.findView(R.id.pager) != null && rows() >= 20 }
        scrollToEnd()
        h.waitForText("Error retrieving more orders: Database busy", contains = true)
        assertEquals(21, rows())

        h.server.fail("search.page=1", null)
        h.click("Error retrieving more orders", contains = true)
        h.waitUntil("second page") { rows() == 25 }

        // A failed pull shows its error, which clears itself after a while.
        h.server.fail("search.page=0", "Offline")
        pull()
        h.waitForText("Error refreshing orders: Offline", contains = true)
        h.passTime(3_000)
        h.waitUntil("refresh error cleared") { h.findText("Error refreshing orders", contains = true) == null }
    }
}

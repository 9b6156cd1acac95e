package com.renlalio.extrasigner.willcall

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 3: will-call mode's pending and delivered lists, through MainActivity and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WillCallTest {
    private val h = Harness()

    @After
    fun end() = h.close()
    init { com.renlalio.extrasigner.kiosk.TempRecyclerViewR.apply() } // TEMP-LISTS

    private fun pager() = h.findView(R.id.pager) as ViewPager

    /** The order list of that page (0 pending, 1 delivered). */
    private fun list(page: Int) = pager().getChildAt(page).findViewById<RecyclerView>(R.id.order_list)

    private fun rows(page: Int = 0) = list(page).adapter!!.itemCount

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
        h.waitForText("INV-1001")
        scrollToEnd()
        h.waitUntil("second page") { rows() == 25 }
        h.waitForText("INV-1025")

        // A pull fetches both pages again.
        synchronized(h.store) { h.store.order(1025).business_name = "Renamed Parts" }
        pull()
        h.waitForText("Renamed Parts")
        assertEquals(25, rows())

        h.click("Delivered")
        assertEquals(1, pager().currentItem)
        h.waitUntil("delivered orders") { rows(1) == 20 }
        scrollToEnd(1)
        h.waitUntil("delivered second page") { rows(1) == 22 }
    }

    @Test
    fun pagingErrorIsShownAndRetriedByTappingIt() {
        h.server.fail("search.page=1", "Database busy")
        h.start(loggedIn = true)
        h.waitForText("INV-1001")
        scrollToEnd()
        h.waitForText("Error retrieving more orders: Database busy", contains = true)
        assertEquals(21, rows())

        h.server.fail("search.page=1", null)
        h.click("Error retrieving more orders", contains = true)
        h.waitUntil("second page") { rows() == 25 }
    }
}

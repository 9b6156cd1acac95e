package com.renlalio.extrasigner.willcall

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renlalio.extrasigner.Harness
import com.renlalio.extrasigner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: will-call mode's pending and delivered lists, through MainActivity and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WillCallTest {
    private val h = Harness()

    @After
    fun end() = h.close()

    /** The shown (current page's) order list. */
    private fun list() = h.allViews().filterIsInstance<RecyclerView>().first { it.id == R.id.order_list }

    /** The invoices the shown list holds, read from its adapter's rows. */
    private fun count() = list().adapter!!.itemCount

    private fun scrollToEnd() {
        list().scrollToPosition(count() - 1)
        list().measure(0, 0)
        h.idle()
    }

    @Test
    fun pendingListPagesAsItScrolls() {
        h.start(loggedIn = true)
        h.waitForText("INV-1001")
        println("LM " + list().layoutManager + " count " + count())
        scrollToEnd()
        h.waitUntil("second page") { count() == 25 }
    }
}

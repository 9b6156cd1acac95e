/*
 * Exercises the in-memory API from listing to submit. It lists the undelivered orders, and a
 * lowercase search finds the invoice ORDER3. It then submits one order and reads it back through
 * an invoice filter to check the stored amount, memo, signer and delivered flag.
 */
package com.renlalio.extrasigner.data

import com.renlalio.extrasigner.data.remote.FakeExtraApi
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The demo flavour's in-memory API: filters, and a submit that stores cents and new signers. */
class FakeExtraApiTest {
    @Test
    fun demoOrdersFilterAndSubmit() = runBlocking {
        val api = FakeExtraApi()
        assertEquals(10, api.getOrders(delivered = false).count)
        assertEquals(listOf("ORDER3"), api.searchNonWillCall("order3").data.map { it.invoice })
        // The 12345 passed here comes back as cash_received 123.45. With -1 and the name NEW
        // SIGNER, a further signer with id 3 is expected at the end of getSigners(2).
        api.submitOrder(2, "n", true, true, 12345, null, null, null, 12345, null, null, null, "memo",
            -1, "NEW SIGNER", true, 1, 1)
        val order = api.getOrders(invoice = "ORDER3").data.single()
        assertEquals(listOf(BigDecimal("123.45"), "memo", "NEW SIGNER", true),
            listOf(order.cash_received, order.cash_memo, order.signer_name, order.delivered))
        assertEquals(3, api.getSigners(2).last().id)
    }
}

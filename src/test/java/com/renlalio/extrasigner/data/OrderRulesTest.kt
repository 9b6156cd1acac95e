/*
 * Checks the order rules that have no UI. An OrderEdit holds its amounts as strings, and they are
 * parsed into BigDecimal when merged over an Order; text that won't parse becomes null, and cash
 * received is the sum of the parseable tenders. The tests also cover remaining payment,
 * single-tender detection, the all-credit and all-charge rewrites, the per-field EditUpdates and
 * base-URL normalisation.
 */
package com.renlalio.extrasigner.data

import com.renlalio.extrasigner.data.models.EditUpdate
import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit
import com.renlalio.extrasigner.data.models.PartsDetailList
import com.renlalio.extrasigner.data.models.cashReceived
import com.renlalio.extrasigner.data.models.getEdit
import com.renlalio.extrasigner.data.models.getRemainingPayment
import com.renlalio.extrasigner.data.models.isAllCash
import com.renlalio.extrasigner.data.models.isAllCheck
import com.renlalio.extrasigner.data.models.isOnePaymentType
import com.renlalio.extrasigner.data.models.mergeEdit
import com.renlalio.extrasigner.data.models.mergeEdits
import com.renlalio.extrasigner.util.ExtraUtil.createFullBaseUrl
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class OrderRulesTest {
    /**
     * The fixture order has id 1, total 10.00 and no tender amounts, so it has no single payment
     * type and all remaining-payment figures start from 10.00.
     */
    private val order = Order(1, "INV-1", null, "Acme", null, null, null, null, BigDecimal("10.00"),
        true, false, null, "n", null, null, null, null, null, null, null, null, null, null, null, null,
        3, PartsDetailList(emptyList()))
    /**
     * This edit targets order 1 and carries only a note. getEdit of an untouched order gives this
     * shape, with every tender null.
     */
    private val edit = OrderEdit(1, "note", null, null, null, null, null, null, null, null)

    @Test
    fun mergeEditOverwritesWithEditFields() {
        // A null edit returns the very same instance, not a copy.
        assertSame(order, order.mergeEdit(null))
        // The text "x" cannot be parsed, so check_amount becomes null instead of throwing. The
        // memo is copied as given.
        val merged = order.mergeEdit(edit.copy(cash_amount = "4.5", check_amount = "x", check_memo = "m"))
        assertEquals("note", merged.notes)
        assertEquals(BigDecimal("4.5"), merged.cash_amount)
        assertNull(merged.check_amount)
        assertEquals("m", merged.check_memo)
        // cash_received is the sum of the parseable tenders.
        assertEquals(BigDecimal("4.5"), merged.cash_received)
        // The first edit with the order's id wins; other orders are untouched.
        val other = order.copy(id = 2)
        // Both edits target id 1, so order 1 takes the first one (1) and the second is ignored.
        // Order 2 has no edit and keeps its null cash_amount.
        assertEquals(listOf(BigDecimal("1"), null), mergeEdits(listOf(order, other),
            listOf(edit.copy(cash_amount = "1"), edit.copy(cash_amount = "2"))).map { it.cash_amount })
        assertEquals(edit.copy(notes = "n"), order.getEdit())
    }

    @Test
    fun remainingPaymentAndPaymentTypes() {
        assertEquals(BigDecimal.ZERO, order.copy(total = null).getRemainingPayment())
        // Remaining payment is total minus received: 10.00 − 4 = 6.00. Received 12 gives zero, not
        // −2.00, and a null total also gives zero.
        assertEquals(BigDecimal("6.00"), order.copy(cash_received = BigDecimal("4")).getRemainingPayment())
        assertEquals(BigDecimal.ZERO, order.copy(cash_received = BigDecimal("12")).getRemainingPayment())
        val cash = order.copy(cash_amount = BigDecimal.ONE)
        // With no tender set the order is not one payment type. One tender makes it one, and two
        // tenders do not.
        assertFalse(order.isOnePaymentType())
        assertTrue(cash.isOnePaymentType() && cash.isAllCash() && !cash.isAllCheck())
        assertFalse(cash.copy(check_amount = BigDecimal.ONE).isOnePaymentType())
    }

    @Test
    fun allTenderEditsAndUpdates() {
        val split = edit.copy(cash_amount = "1", check_amount = "2", cash_memo = "a", check_memo = "b")
        // allCredit clears the cash and check amounts and memos, and writes the whole sum as a
        // plain string: 1E+3 becomes "1000".
        assertEquals(edit.copy(credit_amount = "1000", credit_memo = "card"),
            split.allCredit(BigDecimal("1E+3"), "card"))
        // A null memo stays null.
        assertEquals(edit.copy(charge_amount = "5", charge_memo = null), split.allCharge(BigDecimal(5), null))
        // The unparseable "bad" credit is skipped, so received is 1 + 2 = 3.
        assertEquals(BigDecimal("3"), split.copy(credit_amount = "bad").cashReceived)
        // Clearing an amount clears its memo; setting one keeps it; a memo never touches the amount.
        assertEquals(split.copy(check_amount = null, check_memo = null), EditUpdate.CheckAmount(null).applyTo(split))
        assertEquals(split.copy(cash_amount = "9"), EditUpdate.CashAmount("9").applyTo(split))
        assertEquals(edit.copy(credit_memo = "x"), EditUpdate.CreditMemo("x").applyTo(edit))
    }

    @Test
    fun fullBaseUrlForms() {
        // Surrounding spaces and the path are dropped, and http becomes https for a hostname. A
        // bare IP with a port stays on http, an explicit https IP is kept, and a single word
        // becomes a subdomain of a fixed tenant host.
        assertEquals("https://shop.example.com", createFullBaseUrl(" http://shop.example.com/login "))
        assertEquals("http://10.0.0.2:8080", createFullBaseUrl("10.0.0.2:8080"))
        assertEquals("https://127.0.0.1:9443", createFullBaseUrl("https://127.0.0.1:9443"))
        assertEquals("https://acme.tenant-host.example", createFullBaseUrl("acme"))
    }
}

/*
 * Keeps canned demo data in memory for ExtraApi callers, and any edits last only as long as this
 * instance. Most calls suspend for 500 ms, then answer from two fields: the signers list and the
 * orders list built at construction. getOrders and searchNonWillCall filter orders by invoice,
 * ignoring case, and getOrders can also filter by the delivered flag. submitOrder swaps the
 * matching order for an edited copy and appends a signer when the name is new, so later reads see
 * those changes.
 */
package com.renlalio.extrasigner.data.remote

import com.renlalio.extrasigner.data.models.LoginResponse
import com.renlalio.extrasigner.data.models.MarkWillCallResponse
import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrdersResponse
import com.renlalio.extrasigner.data.models.PartDetails
import com.renlalio.extrasigner.data.models.PartsDetailList
import com.renlalio.extrasigner.data.models.Settings
import com.renlalio.extrasigner.data.models.Signer
import com.renlalio.extrasigner.data.models.Warehouse
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.delay

@Suppress("unused")
class FakeExtraApi : ExtraApi {

    /**
     * Starts with ids 1 and 2 and only grows, because submitOrder appends to it and nothing
     * removes from it.
     */
    private val signers = mutableListOf(
        Signer(1, "EXTRA SIGNER"),
        Signer(2, "PANASONIC SIGNER")
    )

    /**
     * The id is i but the invoice number is i + 1, so id 0 is ORDER1 and id 11 is ORDER12. Each
     * order totals 100.00 from two 50.00 lines, and submitOrder replaces the whole list rather
     * than editing it in place.
     */
    private var orders = List(12) { i ->
        val index = i + 1
        // Only i = 10 and 11 (ORDER11, ORDER12) are delivered and signed by the first signer.
        // Orders with i = 8 to 11 are COD, so ORDER9 and ORDER10 are COD but still open.
        val completed = i > 9
        val cash = i > 7

        Order(
            id = i.toLong(),
            invoice = "ORDER$index",
            po = null,
            business_name = "Demo Business",
            address = "123 Demo Street",
            city = "Demoville",
            state = "WI",
            zip = "12345",
            total = BigDecimal("100").setScale(2), // $100 balance
            cod = cash,
            delivered = completed,
            time_delivered = if (completed) System.currentTimeMillis() else null,
            cash_received = if (completed) BigDecimal("100").setScale(2) else null,
            cash_amount = if (completed) BigDecimal("100").setScale(2) else null,
            check_amount = null,
            charge_amount = null,
            credit_amount = null,
            notes = null,
            cash_memo = if (completed) "Demo cash memo" else null,
            check_memo = null,
            charge_memo = null,
            credit_memo = null,
            signer_id = if (completed) signers.first().id.toLong() else null,
            signer_name = if (completed) signers.first().name else null,
            signed = completed,
            destination_id = 1,
            parts_detail_list = PartsDetailList(
                items = listOf(
                    PartDetails(
                        id = 1,
                        partNumber = "LI1",
                        description = "Line Item 1",
                        salePrice = BigDecimal("50").setScale(2), // $50
                        unitPrice = BigDecimal("50").setScale(2),
                        quantity = 1,
                        returned = null
                    ),
                    PartDetails(
                        id = 2,
                        partNumber = "LI2",
                        description = "Line Item 2",
                        salePrice = BigDecimal("50").setScale(2), // $50
                        unitPrice = BigDecimal("50").setScale(2),
                        quantity = 1,
                        returned = null
                    )
                )
            )
        )
    }

    /**
     * Every argument is ignored, and each call returns the same response.
     */
    override suspend fun login(
        warehouseId: Int,
        tabletName: String,
        tabletId: String,
        osVersion: String,
        appVersion: String,
        brand: String,
        model: String,
        ignored: String
    ): LoginResponse {
        delay(500)
        return LoginResponse(1)
    }

    override suspend fun logout(remoteTabletId: Int, ignored: String) {
        delay(500)
    }

    /**
     * page, forTabletId and dealerId are ignored, and a null filter matches everything. For
     * example, delivered = false with no invoice yields ORDER1 to ORDER10, and invoice "order3"
     * matches ORDER3. Every seeded order has an invoice, so the non-null assertion holds.
     */
    override suspend fun getOrders(
        invoice: String?,
        page: Int?,
        forTabletId: String?,
        dealerId: Int?,
        delivered: Boolean?
    ): OrdersResponse {
        delay(500)

        val result = orders.filter { order ->
            (delivered == null || order.delivered == delivered) &&
                    (invoice == null || order.invoice!!.equals(invoice, true))
        }

        return OrdersResponse(
            count = result.size,
            data = result
        )
    }

    /**
     * Returns success at once, with no delay and no change to any order.
     */
    override suspend fun markWillCall(orderIds: List<Long>): MarkWillCallResponse {
        return MarkWillCallResponse(
            success = true,
            error = null,
            message = null
        )
    }

    /**
     * Has no delivered filter, so delivered orders come back too, and a null invoice yields all
     * twelve.
     */
    override suspend fun searchNonWillCall(
        invoice: String?,
        dealerId: Int?
    ): OrdersResponse {
        delay(500)

        // Filters by invoice as getOrders does; the dealer is not used.
        val result = orders.filter { order ->
            invoice == null || order.invoice!!.equals(invoice, true)
        }

        return OrdersResponse(
            count = result.size,
            data = result
        )
    }

    override suspend fun getSettings(): Settings {
        delay(500)
        // Builds a new Settings object with the same two warehouses on each call.
        return Settings(
            signatureDisclaimer = null,
            availableLocations = listOf(
                Warehouse(1, "EXTRA Warehouse"),
                Warehouse(2, "Panasonic Warehouse")
            ),
            doNotRequireCod = true
        )
    }

    override suspend fun submitOrder(
        id: Long,
        notes: String?,
        cod: Boolean,
        delivered: Boolean,
        cashReceived: Long?,
        checkAmount: Long?,
        chargeAmount: Long?,
        creditAmount: Long?,
        cashAmount: Long?,
        checkMemo: String?,
        chargeMemo: String?,
        creditMemo: String?,
        cashMemo: String?,
        signerId: Long,
        signerName: String,
        signed: Boolean,
        destinationId: Long,
        tabletId: Int
    ) {
        delay(500)

        // The name lookup is exact and case-sensitive. A new name gets the highest id plus one, so
        // the first addition becomes 3. maxOf cannot fail here because the list is never emptied.
        // The order still stores the caller's signerId, not this new id.
        if (signers.map { it.name }.contains(signerName).not()) {
            val newSigner = Signer(signers.maxOf { it.id }+1, signerName)
            signers += newSigner
        }

        // An unknown id leaves every order unchanged and raises no error.
        orders = orders.map { order ->
            if (id == order.id) {
                // Amounts arrive in cents, so cashAmount 12345 becomes 123.45, and a null amount
                // clears the stored value. Fields not passed in, such as invoice, total, parts and
                // time_delivered, keep their earlier values.
                order.copy(
                    cod = cod, delivered = delivered, notes = notes,
                    cash_received = cashReceived?.toBD(),
                    cash_amount = cashAmount?.toBD(),
                    check_amount = checkAmount?.toBD(),
                    charge_amount = chargeAmount?.toBD(),
                    credit_amount = creditAmount?.toBD(),
                    check_memo = checkMemo, charge_memo = chargeMemo, credit_memo = creditMemo,
                    signer_id = signerId, signer_name = signerName, signed = signed,
                    destination_id = destinationId, cash_memo = cashMemo
                )
            } else {
                order
            }
        }
    }

    // Converts an amount in cents to a two-decimal BigDecimal
    private fun Long.toBD() = BigDecimal.valueOf(this)
        .movePointLeft(2)
        .setScale(2, RoundingMode.HALF_UP)


    override suspend fun unassignOrder(orderId: Long) {
        throw UnsupportedOperationException()
    }

    /**
     * The signature is discarded, and no order's signed flag changes here.
     */
    override suspend fun submitSignature(
        orderIds: List<Long>,
        signature: String?,
        remoteTabletId: Int,
        createdAt: Long,
        ignored: String
    ) {
        delay(500)
    }

    /**
     * orderId is ignored, so every order gets this same list, including names added by
     * submitOrder.
     */
    override suspend fun getSigners(orderId: Long): List<Signer> {
        return signers
    }
}

/*
 * Models an order read from JSON and passed between Android components, with helpers for local
 * edits and payments. getEdit copies the editable fields into an OrderEdit, mergeEdit and
 * mergeEdits lay such edits back over orders matched by id, and the remaining helpers compute the
 * unpaid balance and test which payment amounts are set.
 */
package com.renlalio.extrasigner.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * An order as the server sends it, keys in snake case. Amounts arrive in cents and are held as
 * two-decimal values. An absent cod is false; an absent will_call is true, since the order lists
 * hold will-call orders (non-will-call ones are marked false where they are fetched).
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Order(
    val id: Long,
    val invoice: String?,
    val po: String?,
    val business_name: String,
    val address: String?,
    val city: String?,
    val state: String?,
    val zip: String?,
    val total: BigDecimal?,
    val cod: Boolean = false,
    val delivered: Boolean,
    val time_delivered: Long?,
    val notes: String?,
    val cash_received: BigDecimal?,
    val cash_amount: BigDecimal?,
    val check_amount: BigDecimal?,
    val charge_amount: BigDecimal?,
    val credit_amount: BigDecimal?,
    val cash_memo: String?,
    val check_memo: String?,
    val charge_memo: String?,
    val credit_memo: String?,
    val signer_id: Long?,
    val signer_name: String?,
    val signed: Boolean?,
    val destination_id: Long,
    val parts_detail_list: PartsDetailList,
    val will_call: Boolean? = true
) : Parcelable

/**
 * Amounts become plain strings, so a value like 1E+2 is written as 100 rather than in exponent
 * form; null amounts stay null.
 */
fun Order.getEdit() = OrderEdit(
    id,
    notes,
    cash_amount?.toPlainString(),
    check_amount?.toPlainString(),
    charge_amount?.toPlainString(),
    credit_amount?.toPlainString(),
    cash_memo,
    check_memo,
    charge_memo,
    credit_memo
)

/**
 * The edit replaces every listed field, nulls included; an amount string that fails to parse, such
 * as "12,50", becomes null instead of throwing.
 */
fun Order.mergeEdit(edit: OrderEdit?): Order {
    if (edit === null) return this
    return copy(
        notes = edit.notes,
        cash_received = edit.cashReceived,
        cash_amount = edit.cash_amount?.toBigDecimalOrNull(),
        check_amount = edit.check_amount?.toBigDecimalOrNull(),
        credit_amount = edit.credit_amount?.toBigDecimalOrNull(),
        charge_amount = edit.charge_amount?.toBigDecimalOrNull(),
        cash_memo = edit.cash_memo,
        check_memo = edit.check_memo,
        charge_memo = edit.charge_memo,
        credit_memo = edit.credit_memo
    )
}

fun mergeEdits(orders: List<Order>, edits: List<OrderEdit>): List<Order> {
    // If several edits share an id, the first wins; orders with no matching edit come back
    // unchanged.
    fun getOrderMatch(id: Long) = edits.firstOrNull { it.id == id }
    return orders.map { order -> order.mergeEdit(getOrderMatch(order.id)) }
}

/**
 * Total 100.00 with 30.00 received gives 70.00, and with 120.00 received gives 0; a null total
 * counts as nothing owed.
 */
fun Order.getRemainingPayment(): BigDecimal {
    if (total == null) return BigDecimal.ZERO
    val totalReportedCash = cash_received ?: BigDecimal.ZERO
    return (total - totalReportedCash).coerceAtLeast(BigDecimal.ZERO)
}

/**
 * A zero amount still counts as set; only non-null matters.
 */
fun Order.isOnePaymentType(): Boolean =
    xor(cash_amount != null, credit_amount !=null, charge_amount != null, check_amount != null)

fun Order.isAllCash(): Boolean =
    cash_amount != null && check_amount == null && credit_amount == null && charge_amount == null

fun Order.isAllCheck(): Boolean =
    cash_amount == null && check_amount != null && credit_amount == null && charge_amount == null

fun Order.isAllCredit(): Boolean =
    cash_amount == null && check_amount == null && credit_amount != null && charge_amount == null

fun Order.isAllCharge(): Boolean =
    cash_amount == null && check_amount == null && credit_amount == null && charge_amount != null

// True only when exactly one of the values is true.
private fun xor(vararg bools: Boolean): Boolean {
    // Stops with false at the second true value, so (true, true) gives false, and an empty list
    // also gives false.
    var xor = false
    bools.forEach {
        xor = if (it) {
            if (xor) return false
            true
        } else {
            xor
        }
    }
    return xor
}

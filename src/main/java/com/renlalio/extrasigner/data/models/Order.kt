package com.renlalio.extrasigner.data.models

import java.math.BigDecimal

/**
 * Plain strings keep 1E+2 as "100" rather than in scientific notation.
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

fun Order.mergeEdit(edit: OrderEdit?): Order {
    if (edit === null) return this
    // Edit fields overwrite the order even when null; amount text that fails to parse also becomes
    // null.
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

fun List<Order>.mergeEdits(edits: List<OrderEdit>): List<Order> {
    // The first edit with a matching id wins; orders without a match stay unchanged.
    fun getOrderMatch(id: Long) = edits.firstOrNull { it.id == id }
    return map { order -> order.mergeEdit(getOrderMatch(order.id)) }
}

fun Order.getRemainingPayment(): BigDecimal {
    if (total == null) return BigDecimal.ZERO
    val totalReportedCash = cash_received ?: BigDecimal.ZERO
    // Overpayment clamps to zero: total 10 with 12 cash received gives 0.
    return (total - totalReportedCash).coerceAtLeast(BigDecimal.ZERO)
}

/**
 * False when no amount is set or when several are.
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
    var xor = false
    bools.forEach {
        xor = if (it) {
            // A second true value means more than one, so stop early.
            if (xor) return false
            true
        } else {
            xor
        }
    }
    return xor
}

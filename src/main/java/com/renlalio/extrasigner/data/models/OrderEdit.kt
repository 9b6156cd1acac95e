/*
 * Holds an order's payment edits as four amount and memo string pairs plus notes, and builds
 * copies that put the whole total on one payment method. Each all* method keeps id and notes and
 * nulls every other amount and memo, while cashReceived reads the amounts back as BigDecimal and
 * sums them.
 */
package com.renlalio.extrasigner.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class OrderEdit(
    val id: Long,
    val notes: String?,
    val cash_amount: String?,
    val check_amount: String?,
    val charge_amount: String?,
    val credit_amount: String?,
    val cash_memo: String?,
    val check_memo: String?,
    val charge_memo: String?,
    val credit_memo: String?
) : Parcelable {
    /**
     * toPlainString avoids exponent notation, so a total of 1E+3 is stored as "1000"; the memo
     * goes only with the chosen method.
     */
    fun allCash(total: BigDecimal, memo: String?): OrderEdit {
        return OrderEdit(
            id = this.id,
            notes = this.notes,
            cash_amount = total.toPlainString(),
            check_amount = null,
            charge_amount = null,
            credit_amount = null,
            cash_memo = memo,
            check_memo = null,
            charge_memo = null,
            credit_memo = null)
    }

    fun allCheck(total: BigDecimal, memo: String?): OrderEdit {
        return OrderEdit(
            id = this.id,
            notes = this.notes,
            cash_amount = null,
            check_amount = total.toPlainString(),
            charge_amount = null,
            credit_amount = null,
            cash_memo = null,
            check_memo = memo,
            charge_memo = null,
            credit_memo = null)
    }

    fun allCredit(total: BigDecimal, memo: String?): OrderEdit {
        return OrderEdit(
            id = this.id,
            notes = this.notes,
            cash_amount = null,
            check_amount = null,
            charge_amount = null,
            credit_amount = total.toPlainString(),
            cash_memo = null,
            check_memo = null,
            charge_memo = null,
            credit_memo = memo)
    }

    /**
     * Same pattern as the other all* methods, with only charge_amount and charge_memo set.
     */
    fun allCharge(total: BigDecimal, memo: String?): OrderEdit {
        return OrderEdit(
            id = this.id,
            notes = this.notes,
            cash_amount = null,
            check_amount = null,
            charge_amount = total.toPlainString(),
            credit_amount = null,
            cash_memo = null,
            check_memo = null,
            charge_memo = memo,
            credit_memo = null)
    }
}

/**
 * Adds all four amounts despite the name; a null or unparseable string counts as zero, so check
 * "10.50" with cash "abc" gives 10.50.
 */
val OrderEdit.cashReceived: BigDecimal
    get() = (check_amount?.toBigDecimalOrNull()?: BigDecimal.ZERO)
        .add(charge_amount?.toBigDecimalOrNull()?: BigDecimal.ZERO)
        .add(credit_amount?.toBigDecimalOrNull()?: BigDecimal.ZERO)
        .add(cash_amount?.toBigDecimalOrNull()?: BigDecimal.ZERO)

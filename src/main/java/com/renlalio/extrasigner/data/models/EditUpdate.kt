/*
 * Each subtype carries one new field value, and applyTo builds the updated OrderEdit through copy
 * with only that field replaced, so a caller can pass one update object and fold it into the
 * current edit. Amount updates also clear the matching memo when the amount becomes null.
 */
package com.renlalio.extrasigner.data.models

// Type-safe edit update wrapper
sealed class EditUpdate {

    data class Notes(val notes: String?) : EditUpdate() {
        override fun applyTo(edit: OrderEdit) = edit.copy(notes = notes)
    }

    data class CashAmount(val amount: String?) : EditUpdate() {
        /**
         * Setting the cash amount to null also nulls cash_memo, so a memo is not left without its
         * amount; a non-null amount such as "20.00" keeps the existing memo. The check, credit and
         * charge amounts follow the same rule.
         */
        override fun applyTo(edit: OrderEdit) = edit.copy(
            cash_amount = amount,
            cash_memo = if (amount == null) null else edit.cash_memo
        )
    }

    data class CashMemo(val memo: String?) : EditUpdate() {
        override fun applyTo(edit: OrderEdit) = edit.copy(cash_memo = memo)
    }

    data class CheckAmount(val amount: String?) : EditUpdate() {
        override fun applyTo(edit: OrderEdit) = edit.copy(
            check_amount = amount,
            check_memo = if (amount == null) null else edit.check_memo
        )
    }

    data class CheckMemo(val memo: String?) : EditUpdate() {
        override fun applyTo(edit: OrderEdit) = edit.copy(check_memo = memo)
    }

    data class CreditAmount(val amount: String?) : EditUpdate() {
        override fun applyTo(edit: OrderEdit) = edit.copy(
            credit_amount = amount,
            credit_memo = if (amount == null) null else edit.credit_memo
        )
    }

    data class CreditMemo(val memo: String?) : EditUpdate() {
        override fun applyTo(edit: OrderEdit) = edit.copy(credit_memo = memo)
    }

    data class ChargeAmount(val amount: String?) : EditUpdate() {
        override fun applyTo(edit: OrderEdit) = edit.copy(
            charge_amount = amount,
            charge_memo = if (amount == null) null else edit.charge_memo
        )
    }

    data class ChargeMemo(val memo: String?) : EditUpdate() {
        override fun applyTo(edit: OrderEdit) = edit.copy(charge_memo = memo)
    }

    /**
     * Each subtype takes the current edit and returns the changed copy, so several updates can be
     * applied one after another.
     */
    abstract fun applyTo(edit: OrderEdit): OrderEdit
}

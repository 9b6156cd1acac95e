/*
 * Renders the editing screen for one order by merging the pending edit from the props onto the
 * order, and turns the screen's callbacks into local state changes or outputs for the parent. The
 * only local state is whether the signature is shown, and snapshots save it so a restored workflow
 * keeps it. Field changes go through updateEdit, which compares the new edit with the pending edit
 * and with the order's own values, then sends an update, a clear or nothing. The parent owns the
 * edit, so a change appears on screen only after the parent passes it back in the props.
 */
package com.renlalio.extrasigner.workflow.order

import com.renlalio.extrasigner.data.models.EditUpdate
import com.renlalio.extrasigner.data.models.getEdit
import com.renlalio.extrasigner.data.models.isAllCash
import com.renlalio.extrasigner.data.models.isAllCharge
import com.renlalio.extrasigner.data.models.isAllCheck
import com.renlalio.extrasigner.data.models.isAllCredit
import com.renlalio.extrasigner.data.models.isOnePaymentType
import com.renlalio.extrasigner.data.models.mergeEdit
import com.renlalio.extrasigner.util.sendAction
import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.ui.toParcelable
import com.squareup.workflow1.ui.toSnapshot
import javax.inject.Inject

class OrderWorkflow @Inject constructor() : StatefulWorkflow<OrderProps, OrderState, OrderOutput, OrderScreen>() {

    override fun initialState(props: OrderProps, snapshot: Snapshot?): OrderState {
        // A restored snapshot wins; a fresh start hides the signature.
        return snapshot?.toParcelable<OrderState>() ?: OrderState(viewingSignature = false)
    }

    override fun render(
        props: OrderProps,
        state: OrderState,
        context: RenderContext,
    ): OrderScreen {
        fun sendUpdateEditAction(update: EditUpdate) {
            context.sendAction(updateEdit(update))
        }

        // The screen shows the order with the pending edit applied, so amounts and memos reflect
        // changes that are not yet saved; the raw edit is passed as well.
        val order = props.order.mergeEdit(props.edit)
        val edit = props.edit
        // Apply-to-all is enabled only when props.isAnotherEditableCodOrderSelected is true and
        // the merged order uses one payment type.
        val singlePaymentEditable = props.isAnotherEditableCodOrderSelected && order.isOnePaymentType()
        return OrderScreen(
            order = order,
            edit = edit,
            applyToAllEnabled = singlePaymentEditable,
            viewingSignature = state.viewingSignature,
            onViewSignature = { context.sendAction(viewSignature()) },
            onSignatureDismissed = { context.sendAction(dismissSignature()) },
            onClearEdits = { context.setOutput(OrderOutput.ClearOrderEdit) },
            onApplyToAll = {
                val update = when {
                    // The memo of the order's single payment type is sent up so the parent can
                    // apply it to the other selected orders; if none of the four checks match,
                    // error throws an IllegalStateException.
                    order.isAllCash() -> EditUpdate.CashMemo(order.cash_memo)
                    order.isAllCharge() -> EditUpdate.ChargeMemo(order.charge_memo)
                    order.isAllCheck() -> EditUpdate.CheckMemo(order.check_memo)
                    order.isAllCredit() -> EditUpdate.CreditMemo(order.credit_memo)
                    else -> error("Should not have been able to call this")
                }
                context.setOutput(OrderOutput.ApplyPaymentTypeToAllSelected(update))
            },
            onCashAmt = { sendUpdateEditAction(EditUpdate.CashAmount(it)) },
            onCashMemo = { sendUpdateEditAction(EditUpdate.CashMemo(it)) },
            onCheckAmt = { sendUpdateEditAction(EditUpdate.CheckAmount(it)) },
            onCheckMemo = { sendUpdateEditAction(EditUpdate.CheckMemo(it)) },
            onChargeAmt = { sendUpdateEditAction(EditUpdate.ChargeAmount(it)) },
            onChargeMemo = { sendUpdateEditAction(EditUpdate.ChargeMemo(it)) },
            onCreditAmt = { sendUpdateEditAction(EditUpdate.CreditAmount(it)) },
            onCreditMemo = { sendUpdateEditAction(EditUpdate.CreditMemo(it)) },
            onNotes = { sendUpdateEditAction(EditUpdate.Notes(it)) },
            onBack = { context.setOutput(OrderOutput.GoBack) },
        )
    }

    internal fun viewSignature(): WorkflowAction<OrderProps, OrderState, OrderOutput> = action {
        // viewSignature and dismissSignature each replace the state outright, and render reads it
        // back as viewingSignature.
        state = OrderState(viewingSignature = true)
    }

    internal fun dismissSignature(): WorkflowAction<OrderProps, OrderState, OrderOutput> = action {
        state = OrderState(viewingSignature = false)
    }

    /**
     * With no pending edit, the base is order.getEdit(), the order's own values; for example,
     * typing a cash memo equal to the stored one leaves updatedEdit unchanged, so no output is
     * sent.
     */
    private fun updateEdit(update: EditUpdate): WorkflowAction<OrderProps, OrderState, OrderOutput> = action {
        val order = props.order
        when (val edit = props.edit) {
            null -> {
                val existingEdit = order.getEdit()
                val updatedEdit = update.applyTo(existingEdit)
                // Don't promise an output if nothing would change.
                if (updatedEdit != existingEdit) {
                    setOutput(OrderOutput.UpdateOrderEdit(updatedEdit))
                }
            }
            else -> {
                // If the update returns every field to the order's own values, ClearOrderEdit
                // replaces the edit; if nothing differs from the pending edit, no output is sent.
                val updatedEdit = update.applyTo(edit)
                // An edit that matches the original order is dropped.
                if (updatedEdit == order.getEdit()) {
                    setOutput(OrderOutput.ClearOrderEdit)
                } else if (updatedEdit != edit) {
                    setOutput(OrderOutput.UpdateOrderEdit(updatedEdit))
                }
            }
        }
    }

    /**
     * Pairs with initialState, which reads the state back with toParcelable.
     */
    override fun snapshotState(state: OrderState): Snapshot = state.toSnapshot()
}

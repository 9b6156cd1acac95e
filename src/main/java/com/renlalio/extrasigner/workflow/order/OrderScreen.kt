/*
 * State for OrderLayoutRunner to draw, plus its callbacks. Each String callback gets the field's
 * full text after every user change, so amounts may arrive unfinished, such as "12.". The
 * no-argument callbacks fire on taps and back presses.
 */
package com.renlalio.extrasigner.workflow.order

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit

data class OrderScreen(
    val order: Order,
    val edit: OrderEdit?,
    val applyToAllEnabled: Boolean,
    val viewingSignature: Boolean,
    val onViewSignature: () -> Unit,
    val onSignatureDismissed: () -> Unit,
    val onClearEdits: () -> Unit,
    val onApplyToAll: () -> Unit,
    val onCashAmt: (String) -> Unit,
    val onCashMemo: (String) -> Unit,
    val onCheckAmt: (String) -> Unit,
    val onCheckMemo: (String) -> Unit,
    val onChargeAmt: (String) -> Unit,
    val onChargeMemo: (String) -> Unit,
    val onCreditAmt: (String) -> Unit,
    val onCreditMemo: (String) -> Unit,
    val onNotes: (String) -> Unit,
    val onBack: () -> Unit,
)

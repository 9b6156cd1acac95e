@file:JvmName("OrderEditKt")

package com.renlalio.extrasigner.data.models

import java.math.BigDecimal

/**
 * Sums all four tenders; a null or unparseable amount counts as zero.
 */
val OrderEdit.cashReceived: BigDecimal
    get() = (check_amount?.toBigDecimalOrNull()?: BigDecimal.ZERO)
        .add(charge_amount?.toBigDecimalOrNull()?: BigDecimal.ZERO)
        .add(credit_amount?.toBigDecimalOrNull()?: BigDecimal.ZERO)
        .add(cash_amount?.toBigDecimalOrNull()?: BigDecimal.ZERO)

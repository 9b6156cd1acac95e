/*
 * Events the summary step emits: view or deselect an order by id, sign, or cancel.
 */
package com.renlalio.extrasigner.workflow.summary

sealed class SummaryOutput {
    data class ViewOrder(val orderId: Long) : SummaryOutput()

    data class DeselectOrder(val orderId: Long) : SummaryOutput()

    object SignRequested : SummaryOutput()

    object Cancelled : SummaryOutput()
}

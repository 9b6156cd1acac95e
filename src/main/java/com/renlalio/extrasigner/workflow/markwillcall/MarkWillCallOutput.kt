/*
 * Results of the mark-will-call step, each holding the affected order's id.
 */
package com.renlalio.extrasigner.workflow.markwillcall

sealed class MarkWillCallOutput {
    data class ViewOrder(val orderId: Long) : MarkWillCallOutput()
    data class MarkWillCall(val orderId: Long) : MarkWillCallOutput()
    data class Cancelled(val orderId: Long) : MarkWillCallOutput()
}

package com.renlalio.extrasigner.workflow.overview

import android.os.Parcelable
import com.renlalio.extrasigner.util.TextControllerParceler
import com.squareup.workflow1.ui.TextController
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * The overview's own state: at most one modal, a transient message, the order being marked will
 * call, and the search text. The orders themselves live in the parent's state.
 */
@Parcelize
data class OverviewState(
    val modal: Modal?,
    val transientMessage: TransientMessage?,
    val markWillCallOrder: Long?,
    val textController: @WriteWith<TextControllerParceler> TextController,
) : Parcelable {

    sealed class Modal : Parcelable {
        @Parcelize object Scanning : Modal()
        @Parcelize object Summary : Modal()
        @Parcelize object Signing : Modal()
        @Parcelize object SelectWarehouse : Modal()
        @Parcelize data class MarkWillCall(val orderId: Long) : Modal()
        @Parcelize data class Submitting(
            val signerName: String,
            val signature: String,
            val createdAt: Long,
        ) : Modal()
    }

    @Parcelize
    data class TransientMessage(val msg: String, val type: MsgType) : Parcelable {
        enum class MsgType { SUCCESS, ERROR }
    }
}

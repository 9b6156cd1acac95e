/*
 * Row holder that shows an error message and, when tapped, passes the bound error to the optional
 * onClicked callback.
 */
package com.renlalio.extrasigner.workflow.orderslist

import android.view.View
import android.widget.TextView
import com.renlalio.extrasigner.R

class ErrorHolder(view: View, private val onClicked: ((OrderListItem.Error) -> Unit)?) :
    OrderListViewHolder(view) {
    fun bind(error: OrderListItem.Error) {
        // The listener is set again on each bind, so a recycled row reports the item it currently
        // shows.
        itemView.setOnClickListener {
            onClicked?.invoke(error)
        }
        containerView.findViewById<TextView>(R.id.error_message).text = error.errorMsg
    }
}

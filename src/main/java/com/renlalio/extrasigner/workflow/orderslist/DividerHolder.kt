/*
 * Row holder for a divider item; binding copies the divider's message into its text view.
 */
package com.renlalio.extrasigner.workflow.orderslist

import android.view.View
import android.widget.TextView
import com.renlalio.extrasigner.R

class DividerHolder(view: View) : OrderListViewHolder(view) {
    fun bind(divider: OrderListItem.Divider) {
        containerView.findViewById<TextView>(R.id.divider_message).text = divider.msg
    }
}

/*
 * Row holder for a loading item that shows its message and hides the text view entirely (GONE)
 * when the message is null.
 */
package com.renlalio.extrasigner.workflow.orderslist

import android.view.View
import android.widget.TextView
import com.renlalio.extrasigner.R

class LoadingHolder(view: View) : OrderListViewHolder(view) {
    fun bind(loading: OrderListItem.Loading) {
        containerView.findViewById<TextView>(R.id.loading_message).text = loading.msg
        containerView.findViewById<TextView>(R.id.loading_message).visibility = if (loading.msg != null) View.VISIBLE else View.GONE
    }
}

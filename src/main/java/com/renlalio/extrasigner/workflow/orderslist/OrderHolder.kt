/*
 * Binds one order row of a RecyclerView list: it merges the order with any pending edit and fills
 * the row's views from the merged result. It colours fields by will-call, COD and delivery state.
 * Click and checkbox events go out through the constructor callbacks, and without a selection
 * callback the checkbox is hidden.
 */
package com.renlalio.extrasigner.workflow.orderslist

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.mergeEdit
import com.renlalio.extrasigner.util.getAttrColors
import com.renlalio.extrasigner.util.getColorRes

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat

class OrderHolder(
    view: View,
    private val tintDelivered: Boolean,
    private val onClicked: (Order) -> Unit,
    private val onSelectedChanged: ((Order, Boolean) -> Unit)?,
    private val isSummaryScreen: Boolean
) :
    OrderListViewHolder(view) {

    /**
     * Short date and time format in the default locale, used for the delivered timestamp.
     */
    private val df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)

    fun bind(orderData: OrderListItem.OrderItem) {

        val order = orderData.order
        val edit = orderData.edits
        val selected = orderData.selected
        // Displayed fields come from the merged order, while the click callback and the delivered
        // tint below use the unmerged order.
        val mergedOrder = order.mergeEdit(edit)

        val invoice = containerView.findViewById<TextView>(R.id.invoice)
        val business_name = containerView.findViewById<TextView>(R.id.business_name)
        val part_quantity = containerView.findViewById<TextView>(R.id.part_quantity)
        val edited_icon = containerView.findViewById<ImageView>(R.id.edited_icon)
        val delivery_date = containerView.findViewById<TextView>(R.id.delivery_date)
        val payment = containerView.findViewById<TextView>(R.id.payment)
        val selectedCheckBox = containerView.findViewById<CheckBox>(R.id.selected)

        // Falls back to the PO number when there is no invoice.
        invoice.text = mergedOrder.invoice ?: mergedOrder.po
        // Only an explicit false gets the COD colour; null or true keeps the theme's primary text
        // colour.
        if (mergedOrder.will_call == false) {
            invoice.setTextColor(getColorRes(itemView.context, R.color.cod))
        } else {
            invoice.setTextColor(itemView.context.getColorResCompat(android.R.attr.textColorPrimary))
        }
        business_name.text = mergedOrder.business_name
        // Sums quantities across all parts, e.g. parts of 2 and 3 show "5".
        part_quantity.text = mergedOrder.parts_detail_list.items.sumBy { it.quantity }.toString()
        edited_icon.visibility = if (isSummaryScreen) {
            View.GONE
        } else if (edit != null) View.VISIBLE else View.GONE
        delivery_date.visibility =
            if (mergedOrder.time_delivered != null) View.VISIBLE else View.GONE
        delivery_date.text = mergedOrder.time_delivered?.let {
            df.format(it)
        }
        payment.visibility =
            if (mergedOrder.total != null || mergedOrder.cod) View.VISIBLE else View.GONE
        // COD rows show received over total, e.g. cash 12.345 rounds HALF_DOWN to 12.34, giving
        // "$12.34 / 0.00" when total is null.
        payment.text = if (mergedOrder.cod) {
            "$" + (mergedOrder.cash_received ?: BigDecimal.ZERO)
                .setScale(2, RoundingMode.HALF_DOWN) + " / " + (mergedOrder.total ?: "0.00")
        } else {
            "$" + mergedOrder.total
        }


        payment.setTextColor(
            if (mergedOrder.cod && !mergedOrder.delivered && mergedOrder.cash_received == null) {
                getColorRes(itemView.context, R.color.cod)
            } else {
                itemView.context
                    .getAttrColors(android.R.attr.textColorSecondary)
                    .first().toInt()
            }
        )

        itemView.setOnClickListener {
            onClicked(order)
        }

        onSelectedChanged?.let {
            // Detach the listener so restoring the checked state doesn't report a change
            selectedCheckBox.setOnCheckedChangeListener(null)
            // Writes the box only when it differs from the item's selection flag.
            if (selectedCheckBox.isChecked != selected) {
                selectedCheckBox.isChecked = selected
            }
            selectedCheckBox.setOnCheckedChangeListener { _, isChecked ->
                onSelectedChanged.invoke(mergedOrder, isChecked)
            }
        } ?: run {
            selectedCheckBox.visibility = View.GONE
            // With the checkbox gone, the invoice's start margin is set to 48, which layout params
            // take as pixels.
            val layoutParams = invoice.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = 48
            invoice.layoutParams = layoutParams
        }

        // With tinting off the background is left alone; otherwise it is set on every bind so a
        // recycled row drops a stale tint.
        if (tintDelivered) {
            if (order.delivered) {
                val color =
                    getColorRes(itemView.context, R.color.deliveredBackground)
                itemView.setBackgroundColor(color)
            } else {
                itemView.background = null
            }
        }
    }
}

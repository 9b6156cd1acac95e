/*
 * Fills one list row with a part's description, part number, price, quantity and line total,
 * looking up each view through containerView.
 */
package com.renlalio.extrasigner.workflow.order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.data.models.PartDetails
import java.math.BigDecimal
import kotlinx.android.extensions.LayoutContainer

class PartDetailsHolder(override val containerView : View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun bind(part: PartDetails) {
        containerView.findViewById<TextView>(R.id.description).text = part.description ?: "N/A"

        // Sale Price -> Unit Price -> 0.00
        val price = part.salePrice
            ?: part.unitPrice
            ?: BigDecimal.ZERO.setScale(2)

        containerView.findViewById<TextView>(R.id.quantity_and_price).text =
            "${part.partNumber ?: "N/A"}: $${price} x ${part.quantity}"

        // The total multiplies the chosen price by the quantity, so a part with neither a sale
        // price nor a unit price shows a zero total.
        containerView.findViewById<TextView>(R.id.total).text = "$${price.times(part.quantity.toBigDecimal())}"
    }
}

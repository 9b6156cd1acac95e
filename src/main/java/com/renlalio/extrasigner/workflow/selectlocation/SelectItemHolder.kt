/*
 * Binds one warehouse row: it shows the business name and, on a tap, passes the warehouse id to
 * the callback given at construction.
 */
package com.renlalio.extrasigner.workflow.selectlocation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.data.models.Warehouse
import kotlinx.android.extensions.LayoutContainer

class SelectItemHolder(
    override val containerView: View,
    private val onClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(warehouse: Warehouse) {
        itemView.findViewById<TextView>(R.id.name).text = warehouse.businessName
        // Replaced on each bind, so a recycled row reports the warehouse it now shows.
        itemView.setOnClickListener { onClicked(warehouse.id) }
    }
}

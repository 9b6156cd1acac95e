/*
 * Feeds warehouses to a RecyclerView, diffing each submitted list against the last and giving
 * every new row holder the adapter's current click callback.
 */
package com.renlalio.extrasigner.workflow.selectlocation

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.data.models.Warehouse
import com.renlalio.extrasigner.util.inflate

class SelectItemAdapter : ListAdapter<Warehouse, SelectItemHolder>(differ) {

    companion object {
        private val differ = object : DiffUtil.ItemCallback<Warehouse>() {
            override fun areItemsTheSame(oldItem: Warehouse, newItem: Warehouse) = oldItem == newItem
            override fun areContentsTheSame(
                oldItem: Warehouse,
                newItem: Warehouse
            ) = oldItem == newItem
        }
    }

    /**
     * Must be assigned before the first holder is created; each holder keeps the callback it was
     * built with, so a later assignment reaches only holders created afterwards.
     */
    lateinit var onItemClicked: (Int) -> Unit

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = SelectItemHolder(parent.inflate(R.layout.holder_select_item), onItemClicked)

    override fun onBindViewHolder(holder: SelectItemHolder, position: Int) {
        holder.bind(getItem(position))
    }
}

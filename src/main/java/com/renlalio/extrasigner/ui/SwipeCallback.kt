package com.renlalio.extrasigner.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renlalio.extrasigner.workflow.orderslist.DividerHolder

/**
 * Swipe left or right on a row hands that row's item to the listener set with setOnSwipe.
 * Divider rows carry no data and are not swiped.
 */
class SwipeCallback<T>(private val adapter: ListAdapter<T, *>) : ItemTouchHelper.Callback() {

    private var onSwipe: ((T) -> Unit)? = null

    fun setOnSwipe(listener: (T) -> Unit) {
        onSwipe = listener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is DividerHolder) 0
        else makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // The row is put back; it leaves the list only when the listener's outcome removes its item.
        adapter.notifyItemChanged(position)
        onSwipe?.invoke(adapter.currentList[position])
    }
}

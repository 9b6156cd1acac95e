/*
 * Feeds a RecyclerView from a list of OrderListItem values and picks one of four holder types for
 * each item. getItemViewType maps each item class to a type id, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts the item back to that class. onOrderClicked must be
 * assigned before the first order row is created, or reading the lateinit throws. The optional
 * callbacks are passed in when a holder is created, so changing them later does not reach existing
 * holders. List updates are diffed through the shared differ.
 */
package com.renlalio.extrasigner.workflow.orderslist

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.util.inflate

class OrderAdapter(
    private val tintDeliveredOrders: Boolean = false,
    private val isSummaryScreen : Boolean = false
) : ListAdapter<OrderListItem, OrderListViewHolder>(differ) {
    lateinit var onOrderClicked: (Order) -> Unit
    var onOrderSelectedChanged: ((Order, Boolean) -> Unit)? = null
    var onErrorClicked: ((OrderListItem.Error) -> Unit)? = null
    /**
     * Called from onBindViewHolder whenever the last position is bound, which can happen more than
     * once for the same list, for example after scrolling back or on a rebind.
     */
    var onEndReached: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderListViewHolder {
        // getItemViewType only returns the four constants, so the else branch throws only if those
        // two methods fall out of step.
        return when (viewType) {
            TYPE_ORDER -> {
                parent.inflate(R.layout.holder_order).let { v ->
                    OrderHolder(v, tintDeliveredOrders, onOrderClicked, onOrderSelectedChanged, isSummaryScreen)
                }
            }
            TYPE_ERROR -> ErrorHolder(parent.inflate(R.layout.holder_error), onErrorClicked)
            TYPE_LOADING -> LoadingHolder(parent.inflate(R.layout.holder_loading))
            TYPE_DIVIDER -> DividerHolder(parent.inflate(R.layout.holder_divider))
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: OrderListViewHolder, position: Int) {
        if (position == itemCount - 1) {
            onEndReached?.invoke()
        }

        // Each holder class pairs with the item class that getItemViewType mapped to its type id,
        // and this is what the casts below rely on.
        when (holder) {
            is OrderHolder -> {
                holder.bind(getItem(position) as OrderListItem.OrderItem)
            }
            is ErrorHolder -> {
                holder.bind(getItem(position) as OrderListItem.Error)
            }
            is LoadingHolder -> {
                holder.bind(getItem(position) as OrderListItem.Loading)
            }
            is DividerHolder -> {
                holder.bind(getItem(position) as OrderListItem.Divider)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is OrderListItem.OrderItem -> TYPE_ORDER
            is OrderListItem.Error -> TYPE_ERROR
            is OrderListItem.Loading -> TYPE_LOADING
            is OrderListItem.Divider -> TYPE_DIVIDER
        }
    }

    companion object {
        /**
         * These type ids only need to be distinct from each other.
         */
        private const val TYPE_ORDER = 1
        private const val TYPE_ERROR = 2
        private const val TYPE_LOADING = 3
        private const val TYPE_DIVIDER = 4

        private val differ = object : DiffUtil.ItemCallback<OrderListItem>() {
            override fun areItemsTheSame(oldItem: OrderListItem, newItem: OrderListItem): Boolean {
                // Items whose non-null data are equal count as the same item straight away,
                // whatever their classes.
                if (oldItem.data != null && oldItem.data == newItem.data) {
                    return true
                }
                // Same item type: orders match by id, the other items by their message.
                if (oldItem::class == newItem::class) {
                    // With the classes already equal, the OrderItem cast holds. For example, two
                    // OrderItems with order id 7 are one row even if other fields changed, so
                    // DiffUtil checks their contents and rebinds the row instead of removing and
                    // reinserting it.
                    return when (oldItem) {
                        is OrderListItem.OrderItem -> oldItem.order.id == (newItem as OrderListItem.OrderItem).order.id
                        is OrderListItem.Error -> newItem is OrderListItem.Error && oldItem.errorMsg == newItem.errorMsg
                        is OrderListItem.Loading -> newItem is OrderListItem.Loading && oldItem.msg == newItem.msg
                        is OrderListItem.Divider -> newItem is OrderListItem.Divider && oldItem.msg == newItem.msg
                    }
                }
                // Items of different classes that share no data are treated as different, so
                // DiffUtil removes the old one and inserts the new one.
                return false
            }

            /**
             * Contents are compared with equals(), so items should implement it properly.
             * @see OrderItem for example.
             */
            override fun areContentsTheSame(oldItem: OrderListItem, newItem: OrderListItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}

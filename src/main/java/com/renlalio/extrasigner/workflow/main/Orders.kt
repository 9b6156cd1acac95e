/*
 * Holds order-picking state: orders found by invoice search, orders supplied by the current mode,
 * cash edits and the set of selected order ids, all parcelable. Searched and mode orders are
 * merged by id, and the selections filter that merged list into the selected orders and the COD
 * totals. Search updates return a new copy whose search items are replaced or added and whose
 * selections lose any order whose earlier successful search result was superseded by a
 * non-success. Will-call mode keeps separate pending and delivered lists, each with its own list
 * state, and changes them only through copy methods.
 */
package com.renlalio.extrasigner.workflow.main

import android.os.Parcelable
import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.models.OrderEdit
import com.renlalio.extrasigner.data.models.mergeEdit
import com.renlalio.extrasigner.util.replaceOrAdd
import com.renlalio.extrasigner.workflow.search.SearchItem
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class Orders(
        val mode: ModeOrders, // mode is required for picked (non-searched) orders.
        val searchItems: Set<SearchItem>,
        val edits: List<OrderEdit>,
        val selections: Set<Long>,
) : Parcelable {

        /**
         * Searched successes come before mode orders in the sequence, so when both hold the same
         * id, distinctBy keeps the searched order.
         */
        val all: List<Order>
                get() {
                        val searchedOrders = searchItems.asSequence()
                                .filterIsInstance<SearchItem.Success>()
                                .map { it.order }
                        return searchedOrders.plus(mode.all)
                                .distinctBy { it.id }
                                .toList()
                }

        val selectedOrders: List<Order> get() = this.all.filter { selections.contains(it.id) }

        /**
         * Only the ids on the currently shown list are checked: every kiosk order, but just the
         * viewed will-call page; an empty visible list gives true.
         */
        val isAllVisibleModeOrdersSelected: Boolean get() = selections.containsAll(mode.visible.map { it.id })

        /**
         * Computed once per instance; because updates go through copy, a changed selection yields
         * a new instance with a fresh sum. Null totals count as zero, e.g. selected totals 10.00
         * and null give 10.00.
         */
        val codDue: BigDecimal by lazy {
                all.distinctBy { it.id }.filter { selections.contains(it.id) }
                        .fold(BigDecimal.ZERO) { sum, order -> sum.add(order.total ?: BigDecimal.ZERO) }
        }
        /**
         * Each selected order is passed through mergeEdit with the first edit sharing its id, or
         * null if none, before its cash_received is summed, with null counted as zero.
         */
        val codCollected: BigDecimal by lazy {
                all.distinctBy { it.id }
                        .filter { selections.contains(it.id) }
                        .map { order -> order.mergeEdit(edits.firstOrNull { it.id == order.id }) }
                        .fold(BigDecimal.ZERO) {sum, order ->
                                sum.add(order.cash_received ?: BigDecimal.ZERO) }
        }

        /**
         * For a non-success item, the order id of a previous success with exactly the same invoice
         * is found so it can be deselected; this match is case-sensitive and untrimmed, unlike the
         * replacement predicate below.
         */
        fun updateSearchItemsWith(item: SearchItem): Orders {
                // deselect if the item is updated from success to failure
                val orderId = if (item !is SearchItem.Success) {
                        searchItems.asSequence().filterIsInstance<SearchItem.Success>()
                                .firstOrNull {
                                        // invoice match
                                        it.order.invoice == item.invoice
                                }?.order?.id
                } else null

                // The predicate decides which existing entries replaceOrAdd treats as the same
                // item: a trimmed, case-insensitive invoice match, or, for a success whose order
                // has will_call false (null does not qualify), an existing invoice that is a
                // prefix of the new one. Example: existing "ab12 " matches a new success "AB123".
                val updatedSearchItems = searchItems.replaceOrAdd(item) {
                        it.invoice.trim().equals(item.invoice, ignoreCase = true) ||
                                // successful non-will-call order whose invoice starts with the searched one
                                (item is SearchItem.Success && item.order.will_call == false &&
                                        item.invoice.startsWith(it.invoice.trim(), ignoreCase = true))
                }.toSet()

                return copy(
                        searchItems = updatedSearchItems,
                        selections = if (orderId != null) selections - orderId else selections
                )
        }

        /**
         * The ids to deselect are looked up in the original searchItems before any item of the
         * batch is applied, so a success and a later failure for the same invoice within one batch
         * do not deselect. The fold applies items in order, so each later item is matched against
         * entries already updated by earlier ones.
         */
        fun updateSearchItemsWith(items: List<SearchItem>): Orders {
                // deselect the items that are updated from success to failure
                val orderIdsToDeselect = items.map {
                        if (it !is SearchItem.Success) {
                                searchItems.asSequence().filterIsInstance<SearchItem.Success>()
                                        .firstOrNull { previous ->
                                                previous.order.invoice == it.invoice
                                        }?.order?.id
                        } else null
                }.filterNotNull()

                val updatedSearchItems = items.fold(searchItems) { outputs, item ->
                        outputs.replaceOrAdd(item) {
                                it.invoice.trim().equals(item.invoice, ignoreCase = true) ||
                                        // successful non-will-call order whose invoice starts with the searched one
                                        (item is SearchItem.Success && item.order.will_call == false &&
                                                item.invoice.startsWith(it.invoice.trim(), ignoreCase = true))
                        }.toSet()
                }

                return copy(
                        searchItems = updatedSearchItems,
                        selections = selections - orderIdsToDeselect
                )
        }

        /**
         * all is every order the mode holds and feeds the merged list; visible is only what the
         * current screen shows and drives the select-all check.
         */
        sealed class ModeOrders : Parcelable {
                abstract val all: List<Order>
                abstract val visible: List<Order>

                @Parcelize
                data class Kiosk(
                        val assigned: List<Order>,
                        val location: List<Order>,
                        val loading: Boolean
                ) : ModeOrders() {
                        // Kiosk shows one combined list, so all and visible hold the same orders.
                        override val all: List<Order>
                                get() = assigned + location
                        override val visible: List<Order>
                                get() = assigned + location
                }

                @Parcelize
                data class WillCall(
                        val pending: List<Order>,
                        val delivered: List<Order>,
                        val viewing: Page,
                        val pendingListState: ListState,
                        val deliveredListState: ListState
                ) : ModeOrders() {

                        enum class Page{ DELIVERED, PENDING }

                        sealed class ListState : Parcelable {
                                @Parcelize object Paging : ListState()

                                @Parcelize data class PagingError(
                                        val errorMsg: String
                                ) : ListState()

                                @Parcelize data class Waiting(
                                        val refreshErrorMsg: String?
                                ) : ListState()

                                @Parcelize object Refreshing : ListState()

                        }

                        override val all: List<Order>
                                get() = pending + delivered
                        /**
                         * The page being viewed picks which list counts as visible, while all
                         * still spans both pages.
                         */
                        override val visible: List<Order>
                                get() = when(viewing) {
                                        Page.DELIVERED -> delivered
                                        Page.PENDING -> pending
                                }

                        /**
                         * The delivered flag selects which list is replaced; the other list, the
                         * viewed page and both list states are kept as they were.
                         */
                        fun updateOrders(delivered: Boolean, orders: List<Order>): WillCall {
                                if (delivered){
                                        return copy(
                                                delivered = orders
                                        )
                                }
                                else{
                                        return copy(
                                                pending = orders
                                        )
                                }
                        }

                        /**
                         * Same dispatch as updateOrders, so each page's paging or refresh state
                         * changes independently of the other.
                         */
                        fun updateListState(delivered: Boolean, listState: ListState): WillCall {
                                if (delivered){
                                        return copy(
                                                deliveredListState = listState
                                        )
                                }
                                else{
                                        return copy(
                                                pendingListState = listState
                                        )
                                }
                        }
                }
        }
}

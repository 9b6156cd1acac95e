/*
 * Shows the invoice search screen: a text field, search, scan and clear buttons, and a swipeable
 * list of results. Each rendering's search items become order list rows, and a divider labelled
 * with the non-will-call string goes before the first order whose will_call is false. Every
 * showRendering call rebuilds the rows, replaces the list decoration and re-binds every listener,
 * so callbacks always reach the newest rendering's handlers. The adapter and swipe helper are
 * created once and shared across renderings.
 */
package com.renlalio.extrasigner.workflow.search

import android.Manifest
import android.app.Activity
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.ui.MaxHeightRecyclerView
import com.renlalio.extrasigner.ui.ReactiveEditText
import com.google.android.material.textfield.TextInputLayout
import com.renlalio.extrasigner.ui.SwipeCallback
import com.renlalio.extrasigner.workflow.orderslist.OrderAdapter
import com.renlalio.extrasigner.workflow.orderslist.OrderListItem
import com.markodevcic.peko.Peko
import com.markodevcic.peko.PermissionResult
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.control
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@OptIn(DelicateCoroutinesApi::class)
class SearchLayoutRunner(
	override val containerView: View
) : LayoutRunner<SearchScreen>, LayoutContainer {

	private val adapter = OrderAdapter(true)
	/**
	 * Kept so the next rendering can remove this decoration before adding its own; otherwise
	 * dividers would pile up.
	 */
	private var currentDecoration: RecyclerView.ItemDecoration? = null
	/**
	 * Saved just before a new list is submitted and restored once the diff is applied, so a
	 * refresh keeps the scroll offset.
	 */
	private var scrollPosition: Parcelable? = null
	/**
	 * Wraps the same adapter the list uses. Its swipe handler is replaced on each rendering.
	 */
	private val swipeHelper = SwipeCallback<OrderListItem>(adapter)

	init {
		with(containerView) {
			// With the search action set, the keyboard's action key fires the editor action
			// listener, which starts a search.
			with(invoice.edit_text) { imeOptions = EditorInfo.IME_ACTION_SEARCH }
			invoice.layout.hint = "Invoice"
			search_results_list.maxHeight = 256f
			ItemTouchHelper(swipeHelper).attachToRecyclerView(search_results_list)
			search_results_list.adapter = adapter
			(search_results_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
		}
	}

	override fun showRendering(rendering: SearchScreen, viewEnvironment: ViewEnvironment) {

		with(containerView) {

			rendering.invoice.control(invoice.edit_text)

			// Each search item becomes one row, in the same order, keyed by its invoice. An order
			// row is selected when its id is in selections, and it takes the first edit whose id
			// matches.
			val searchResults = rendering.items.mapTo(mutableListOf()) {
				when (it) {
					is SearchItem.Loading -> OrderListItem.Loading(
						data = it.invoice,
						msg = "Searching for invoice ${it.invoice}"
					)
					is SearchItem.Success -> OrderListItem.OrderItem(
						data = it.invoice,
						order = it.order,
						selected = it.order.id in rendering.selections,
						edits = rendering.edits.find { edit -> edit.id == it.order.id }
					)
					is SearchItem.Failure -> OrderListItem.Error(
						data = it.invoice,
						errorMsg = "Error searching for invoice ${it.invoice} - ${it.errorMsg}"
					)
				}
			}

			// Non-will-call orders get a divider in front of the first one
			val firstNonWillCallIdx = searchResults
				.indexOfFirst { it is OrderListItem.OrderItem && it.order.will_call == false }
			// For example, with rows [will-call order, loading, non-will-call order] the index is
			// 2. The divider goes in at 2 and the order moves to 3. Orders whose will_call is null
			// do not count as non-will-call.
			if (firstNonWillCallIdx >= 0) {
				searchResults.add(
					index = firstNonWillCallIdx,
					element = OrderListItem.Divider(
						context.getString(R.string.non_wc)
					)
				)
			}

			// After the insert, firstNonWillCallIdx is the divider's own position; without such an
			// order no divider index is passed.
			val dividerIndexes = if (firstNonWillCallIdx >= 0) listOf(firstNonWillCallIdx) else listOf()
			search_results_list.apply {
				currentDecoration?.let(::removeItemDecoration)
				MyDivider(dividerIndexes, containerView.context).let {
					currentDecoration = it
					addItemDecoration(it)
				}
			}

			search_button.setOnClickListener { rendering.onSearch(invoice.edit_text.text!!.toString()) }
			invoice.edit_text.setOnEditorActionListener{ _, _, _ ->
				rendering.onSearch(invoice.edit_text.text!!.toString())
				true
			}
			// The camera permission is requested off the click. onScan runs only when the
			// permission is granted, and a denial does nothing.
			scan_button.setOnClickListener {
				GlobalScope.launch {
					val context = containerView.context as Activity
					val permissionResult = Peko.requestPermissionsAsync(context, Manifest.permission.CAMERA)
					if (permissionResult is PermissionResult.Granted) rendering.onScan()
				}
			}
			clear_search_button.setOnClickListener { rendering.onClearItems() }
			swipeHelper.setOnSwipe {
				// Maps the swiped row back to its search item by comparing invoice strings, then
				// asks the rendering to remove it.
				rendering.onRemoveItem(rendering.items.first { item -> item.invoice == it.data as String })
			}
			adapter.apply {
				onOrderSelectedChanged = { item, isChecked ->
					rendering.onOrderSelectionChanged(item.id, isChecked, item.will_call == true)
				}
				onOrderClicked = rendering.onViewOrder
				onErrorClicked = { item ->
					rendering.onSearch(item.data as String)
				}
			}

			// Last, save the scroll position
			scrollPosition = search_results_list.layoutManager!!.onSaveInstanceState()
			// The commit callback runs after the new list is applied, so restoring here is not
			// undone by the diff.
			adapter.submitList(searchResults) {
				scrollPosition?.let {
					search_results_list.layoutManager!!.onRestoreInstanceState(scrollPosition)
				}
			}
		}
	}

	/**
	 * Lets the workflow UI inflate screen_search and build a runner for each SearchScreen view.
	 */
	companion object : ViewFactory<SearchScreen> by LayoutRunner.bind(R.layout.screen_search, ::SearchLayoutRunner)
}

// The views of screen_search, looked up by id (the fields are included layouts sharing layout and edit_text).
private val View.invoice: View get() = findViewById(R.id.invoice)
private val View.edit_text: ReactiveEditText get() = findViewById(R.id.edit_text)
private val View.layout: TextInputLayout get() = findViewById(R.id.layout)
private val View.search_results_list: MaxHeightRecyclerView get() = findViewById(R.id.search_results_list)
private val View.search_button: View get() = findViewById(R.id.search_button)
private val View.scan_button: View get() = findViewById(R.id.scan_button)
private val View.clear_search_button: View get() = findViewById(R.id.clear_search_button)

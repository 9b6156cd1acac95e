/*
 * Drives the warehouse selection layout: the constructor wires the list once, and each rendering
 * updates the back handler, the list contents and the click callback. The companion makes it the
 * view factory for SelectLocationScreen by inflating screen_select_location and building a runner
 * around that view.
 */
package com.renlalio.extrasigner.workflow.selectlocation

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renlalio.extrasigner.R
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.backPressedHandler
import kotlinx.android.extensions.LayoutContainer

class SelectLocationLayoutRunner(
    override val containerView: View
) : LayoutRunner<SelectLocationScreen>, LayoutContainer {

    private val adapter = SelectItemAdapter()

    init {
        // The divider takes its orientation from the list's layout manager, so the layout must
        // give item_list a LinearLayoutManager or this cast fails.
        containerView.findViewById<RecyclerView>(R.id.item_list).addItemDecoration(
            DividerItemDecoration(
                containerView.context,
                (containerView.findViewById<RecyclerView>(R.id.item_list).layoutManager as LinearLayoutManager).orientation
            )
        )
        containerView.findViewById<RecyclerView>(R.id.item_list).adapter = adapter
        (containerView.findViewById<RecyclerView>(R.id.item_list).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    override fun showRendering(
        rendering: SelectLocationScreen,
        viewEnvironment: ViewEnvironment
    ) {
        // Replaced on each rendering so a back press calls the newest screen's cancel callback.
        containerView.backPressedHandler = { rendering.onCancelled() }
        adapter.submitList(rendering.warehouses)
        adapter.onItemClicked = rendering.onSelected
    }

    companion object : ViewFactory<SelectLocationScreen> by LayoutRunner.bind(
        R.layout.screen_select_location,
        ::SelectLocationLayoutRunner
    )
}

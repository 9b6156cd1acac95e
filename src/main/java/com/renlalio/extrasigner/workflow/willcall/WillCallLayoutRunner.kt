/*
 * Binds a WillCallScreen to a layout with a two-tab pager whose Pending and Delivered pages are
 * views already in the pager. Each page holds a WorkflowViewStub that receives the matching child
 * rendering. The pager reports page selections to the onPageChanged callback from the latest
 * rendering, and showRendering replaces that callback on each update. The companion object is the
 * ViewFactory that inflates screen_will_call and builds this runner.
 */
package com.renlalio.extrasigner.workflow.willcall

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.renlalio.extrasigner.R
import com.google.android.material.tabs.TabLayout
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.WorkflowViewStub

import kotlinx.android.extensions.LayoutContainer

class WillCallLayoutRunner(
    override val containerView: View
) : LayoutRunner<WillCallScreen>, LayoutContainer {

    /**
     * Set only in showRendering, so a page selection before the first rendering would fail on the
     * uninitialized property.
     */
    private lateinit var onPageChanged: (Int) -> Unit

    private val adapter = LayoutPageAdapter()

    // Each stub replaces itself in the tree on its first update, so they are looked up only once.
    private val pendingStub = containerView.findViewById<WorkflowViewStub>(R.id.pending_stub)
    private val deliveredStub = containerView.findViewById<WorkflowViewStub>(R.id.delivered_stub)

    // Pages are the pager's existing child views, one per tab.
    inner class LayoutPageAdapter : PagerAdapter() {

        // instantiateItem returns the page view itself as its key, so a page matches only its own
        // view.
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object` as View

        // Fixed at two to match the titles below and the pager's two child views.
        override fun getCount(): Int = 2

        override fun getPageTitle(position: Int): CharSequence = when (position) {
            0 -> "Pending"
            1 -> "Delivered"
            else -> throw IllegalStateException()
        }

        // Returns a child the pager already holds, so those children must be in tab order, Pending
        // first, then Delivered.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return container.getChildAt(position)
        }
    }

    init {
        containerView.findViewById<ViewPager>(R.id.pager).adapter = adapter
        containerView.findViewById<TabLayout>(R.id.order_tabs)
            .setupWithViewPager(containerView.findViewById(R.id.pager))
        containerView.findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                onPageChanged.invoke(position)
            }

        })
    }

    override fun showRendering(
        rendering: WillCallScreen,
        viewEnvironment: ViewEnvironment
    ) {
        pendingStub.update(rendering.pending, viewEnvironment)
        deliveredStub.update(rendering.delivered, viewEnvironment)
        // Replaced on every update so that page selections always reach the newest rendering.
        onPageChanged = rendering.onPageChanged
    }

    companion object : ViewFactory<WillCallScreen>
            by LayoutRunner.bind(R.layout.screen_will_call, ::WillCallLayoutRunner) {
    }
}

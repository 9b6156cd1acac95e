/*
 * Common base holder for order list rows, plus a helper that resolves a theme attribute to a
 * colour.
 */
package com.renlalio.extrasigner.workflow.orderslist

import android.content.Context
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

sealed class OrderListViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer

fun Context.getColorResCompat(id: Int): Int {
    val resolvedAttr = TypedValue()
    this.theme.resolveAttribute(id, resolvedAttr, true)
    // With references resolved, an attribute pointing at a colour resource gives its id; otherwise
    // the raw data value is passed on.
    val colorRes =
        if (resolvedAttr.resourceId != 0) resolvedAttr.resourceId else resolvedAttr.data
    return ContextCompat.getColor(this, colorRes)
}

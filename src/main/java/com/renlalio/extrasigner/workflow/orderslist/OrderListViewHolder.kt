package com.renlalio.extrasigner.workflow.orderslist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

/**
 * Sealed, so subclasses must share this package and module.
 */
sealed class OrderListViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer

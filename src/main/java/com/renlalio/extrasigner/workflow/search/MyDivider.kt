/*
 * Draws the theme's list divider along the bottom of RecyclerView items, except around positions
 * the caller lists. The drawable is read once, at construction. Each draw pass clips to the
 * padding when the list clips to padding, then places a divider at the bottom of each child's
 * decorated bounds, shifted by its vertical translation.
 */
package com.renlalio.extrasigner.workflow.search

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class MyDivider(private val indexWithNoDividers: List<Int>, val context: Context): RecyclerView.ItemDecoration() {
    private val ATTRS = intArrayOf(android.R.attr.listDivider)
    val a: TypedArray = context.obtainStyledAttributes(ATTRS)
    private val mDivider: Drawable? = a.getDrawable(0).also { a.recycle() }
    private val mBounds = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (mDivider == null) {
            return
        }
        // Saving and restoring keeps the padding clip from affecting later drawing on the same
        // canvas.
        c.save()
        val left: Int
        val right: Int

        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(left, parent.paddingTop, right,
                parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        val childCount = parent.childCount
        // A divider is skipped below any listed index and below the item right before it
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // The listed indexes are adapter positions, so each child is looked up by its own.
            val position = parent.getChildAdapterPosition(child)
            // For example, with listed index 3, children at positions 2 and 3 both get no divider,
            // so item 3 has no line above or below it.
            if (!indexWithNoDividers.contains(position) && !indexWithNoDividers.contains(position+1)) {
                parent.getDecoratedBoundsWithMargins(child, mBounds)
                val bottom = mBounds.bottom + Math.round(child.translationY)
                val top = bottom - mDivider.intrinsicHeight
                mDivider.setBounds(left, top, right, bottom)
                mDivider.draw(c)
            }
        }
        c.restore()
    }
}

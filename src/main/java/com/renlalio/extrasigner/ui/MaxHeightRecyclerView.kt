/*
 * A RecyclerView whose measured height is capped by a dp limit, converted to pixels each time it
 * is measured.
 */
package com.renlalio.extrasigner.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that grows with its content up to [maxHeight] (in dp); 0 means no limit.
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var maxHeight: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (maxHeight <= 0f) return super.onMeasure(widthSpec, heightSpec)
        // Converted on every measure, so the current display density applies. For example, 200 dp
        // at density 2.0 gives 400 px.
        val maxPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxHeight, resources.displayMetrics).toInt()
        val size = View.MeasureSpec.getSize(heightSpec)
        // Under an UNSPECIFIED parent the cap alone applies. Otherwise the smaller of the parent
        // size and the cap applies: a 300 px parent with a 400 px cap gives 300. AT_MOST lets
        // shorter content stay short.
        val limit = if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED) maxPx else minOf(size, maxPx)
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST))
    }
}

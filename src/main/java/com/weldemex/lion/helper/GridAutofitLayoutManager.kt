package com.weldemex.lion.helper

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * A grid whose span count is the list's usable width divided by columnWidth, given in dp. The count
 * is recomputed when the width changes and is never below 1.
 */
class GridAutofitLayoutManager(context: Context, columnWidth: Int) : GridLayoutManager(context, 1) {

    private val columnWidthPx: Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        columnWidth.toFloat(),
        context.resources.displayMetrics
    ).toInt()

    private var lastWidth = 0

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        if (columnWidthPx > 0 && width > 0 && width != lastWidth) {
            val totalSpace = width - paddingRight - paddingLeft
            spanCount = max(1, totalSpace / columnWidthPx)
            lastWidth = width
        }
        super.onLayoutChildren(recycler, state)
    }
}

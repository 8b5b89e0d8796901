/*
 * Works out the insets for each grid cell so that the gaps between neighbouring cells add up to
 * space while every column keeps the same width.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the search results grid: [space] px between columns and rows, none on the outer
 * edges.
 */
class SearchItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = if (position >= 0) position % spanCount else 0
        // With spanCount 3 and space 12, columns 0, 1 and 2 get left/right of 0/8, 4/4 and 8/0, so
        // each gap totals 12 and each cell gives up 8 px. A position of -1 falls back to column 0.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        outRect.top = if (position >= spanCount) space else 0
        outRect.bottom = 0
    }
}

package com.pelvarel.mobileapp.universalapplication.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the items of a horizontal list (sizes, colourways): [space] px after each item
 * and [leftSpace] px before the first one.
 */
class SpacesItemDecoration(private val space: Int, private val leftSpace: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = space
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) leftSpace else 0
        outRect.top = 0
        outRect.bottom = 0
    }
}

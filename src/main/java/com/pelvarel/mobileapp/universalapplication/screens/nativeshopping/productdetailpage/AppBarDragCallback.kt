/*
 * Drag rule for an AppBarLayout: every canDrag query returns the isDragAble value fixed at
 * construction.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import com.google.android.material.appbar.AppBarLayout

class AppBarDragCallback(val isDragAble: Boolean) : AppBarLayout.Behavior.DragCallback() {

    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return isDragAble
    }
}

/*
 * Maps an AppBarLayout's scroll offset to one of four states. It calls the subclass's
 * onStateChanged only when the new state differs from the last one recorded. The offset is read as
 * a fraction of the total scroll range, and 0.8 splits the show and hide bands.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners

import com.google.android.material.appbar.AppBarLayout

import timber.log.Timber

import kotlin.math.abs

abstract class PDPAppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts at SHOW_FAB, so a first offset that falls in the show band triggers no callback.
     */
    private var mCurrentState = State.SHOW_FAB

    companion object {
        private const val PERCENTAGE_TO_TOOLBAR = 0.8f
    }

    enum class State {
        EXPANDED,
        HIDE_FAB,
        SHOW_FAB,
        COLLAPSED
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange: Int = appBarLayout.totalScrollRange
        val percentage =  abs(verticalOffset) / totalScrollRange.toFloat()

        Timber.d("Percentage = %s", percentage)

        // The zero check runs before the fraction is used, so a range of zero with offset zero
        // lands here. Example: with a range of 500, offset -450 gives 0.9 and HIDE_FAB. Offset
        // -400 gives exactly 0.8 and SHOW_FAB, because that branch is tested first.
        if (verticalOffset == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            mCurrentState = State.EXPANDED
        } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED)
            }
            mCurrentState = State.COLLAPSED
        }else if (percentage <= PERCENTAGE_TO_TOOLBAR) {
            if(mCurrentState != State.SHOW_FAB) {
                onStateChanged(appBarLayout, State.SHOW_FAB)
            }
            mCurrentState = State.SHOW_FAB
        }else if (percentage >= PERCENTAGE_TO_TOOLBAR) {
            if(mCurrentState != State.HIDE_FAB) {
                onStateChanged(appBarLayout, State.HIDE_FAB)
            }
            mCurrentState = State.HIDE_FAB
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

}

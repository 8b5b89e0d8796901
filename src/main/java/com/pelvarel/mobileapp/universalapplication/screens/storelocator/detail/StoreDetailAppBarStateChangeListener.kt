/*
 * Turns app bar scroll offsets into a two-state signal and calls onStateChanged only when that
 * state flips, so subclasses react once per transition. A scroll fraction up to 0.8 of the total
 * range reports COLLAPSED, and anything above it reports EXPANDED.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.detail

import com.google.android.material.appbar.AppBarLayout

import timber.log.Timber

abstract class StoreDetailAppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED
    }

    companion object {
        private const val PERCENTAGE_TO_TOOLBAR = 0.8f //min
    }

    /**
     * Starts as COLLAPSED, so the first offsets at or below the threshold trigger no callback.
     */
    private var mCurrentState: State = State.COLLAPSED

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Scroll fraction from the offset's magnitude, e.g. offset -400 with a range of 500 gives
        // 0.8.
        val percentage = Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
        Timber.d("Percentage = %s", percentage)

        // A fraction of exactly 0.8 falls into this branch, so 400 of 500 reports COLLAPSED and
        // 401 of 500 reports EXPANDED.
        if (percentage <= PERCENTAGE_TO_TOOLBAR) {
            if (mCurrentState !== State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED)
                mCurrentState = State.COLLAPSED
            }
        } else if (percentage >= PERCENTAGE_TO_TOOLBAR) {
            if (mCurrentState !== State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
                mCurrentState = State.EXPANDED
            }
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

}

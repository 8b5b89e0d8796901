/*
 * Stateless helpers that change Android views directly: tab title colours and fonts, animated
 * collapse and expand, fades, hiding and showing floating action buttons, scrolling, toolbar title
 * alpha, progress bars and spinner selection. Each function acts only on the views passed in and
 * keeps no state between calls. Progress values are scaled by 100 in setProgress,
 * setProgressAnimate and setProgressMax alike, so these three are meant to be used together on one
 * bar. The floating action button pair turns the CoordinatorLayout behavior's auto-hide off on
 * hide and back on on show.
 */
package com.pelvarel.mobileapp.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import timber.log.Timber

/**
 * Various view utilities
 */
object ViewUtil {

    /**
     * Change the color of tab'a title text
     */
    fun changeTabsColor(mTabLayout: ViewGroup, color: Int, tabIndex: Int) {
        // Expects the layout's first child to be the strip of tab views and the tab at tabIndex to
        // be a ViewGroup; otherwise the casts throw ClassCastException. Only direct TextView
        // children of that tab are recoloured.
        val vgTab = (mTabLayout.getChildAt(0) as ViewGroup).getChildAt(tabIndex) as ViewGroup
        for (y in 0..vgTab.childCount - 1) {
            val tabViewChild = vgTab.getChildAt(y)
            if (tabViewChild is TextView) {
                tabViewChild.setTextColor(color)
            }
        }
    }

    /**
     * Change the font-family of tab'a title text
     */
    fun changeTabsFont(mTabLayout: TabLayout, fontFamily: String) {
        // Same child layout as changeTabsColor, but every tab in the strip gets the font rather
        // than one index.
        val vg = mTabLayout.getChildAt(0) as ViewGroup
        val tabsCount = vg.getChildCount()

        for (j in 0..tabsCount - 1) {
            val vgTab = vg.getChildAt(j) as ViewGroup

            val tabChildsCount = vgTab.getChildCount()

            for (i in 0..tabChildsCount - 1) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    // The typeface is built from the family name with NORMAL style, so any bold or
                    // italic style the tab text had is replaced.
                    tabViewChild.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL))
                }
            }
        }
    }

    /**
     * Change the font-family of tab'a title text
     */
    fun changeTabsFonts(mTabLayout: ViewGroup, fontFamily: String, tabIndex: Int) {
        // Single-tab form of changeTabsFont; tabIndex must be within the strip's child count.
        val vgTab = (mTabLayout.getChildAt(0) as ViewGroup).getChildAt(tabIndex) as ViewGroup
        for (y in 0..vgTab.childCount - 1) {
            val tabViewChild = vgTab.getChildAt(y)
            if (tabViewChild is TextView) {
                tabViewChild.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL))
            }
        }
    }

    /**
     * Shrinks the view from its current measured height to nothing, then marks it GONE.
     */
    fun collapse(v: View) {
        val initialHeight = v.measuredHeight
        // Animate collapse
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                } else {
                    // Height falls linearly with the interpolated time, e.g. initialHeight 300 at
                    // time 0.5 gives 300 - 150 = 150.
                    v.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean = true
        }
        // Duration is the height in dp taken as milliseconds, e.g. 300 px at density 2.0 gives 150
        // ms, so taller views take longer.
        a.duration = (initialHeight / v.context.resources.displayMetrics.density).toInt().toLong()
        v.startAnimation(a)
    }

    /**
     * Animate view with custom height change
     */
    fun expand(v: View) {
        // Animate expand
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // The height measured here is the end point of the animation.
        val targetHeight = v.measuredHeight
        // Setting the height to 0 before starting makes the view grow from nothing.
        v.layoutParams.height = 0
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                v.visibility = View.VISIBLE
                // On the last frame the height becomes WRAP_CONTENT instead of the fixed target,
                // so the view can still resize when its content changes later.
                v.layoutParams.height = if (interpolatedTime == 1f)
                    ViewGroup.LayoutParams.WRAP_CONTENT
                else
                    (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            override fun willChangeBounds(): Boolean = true
        }
        a.duration = (targetHeight / v.context.resources.displayMetrics.density).toInt().toLong()
        v.startAnimation(a)
    }

    /**
     * Fade in animation implementation
     */
    fun fadeInAnimation(viewToFadeIn: View) {
        // Animates the alpha property from 0 to 1 over 500 ms.
        val fadeInAnimator = ObjectAnimator.ofFloat(viewToFadeIn, "alpha", 0f, 1f)
        fadeInAnimator.duration = 500
        fadeInAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Visibility is switched when the animation starts, so a GONE or INVISIBLE view is
                // shown as it fades in.
                viewToFadeIn.visibility = View.VISIBLE
            }
        })
        fadeInAnimator.start()
    }

    /**
     * Floating action button - Hide
     */
    fun hideFloatingActionButton(fab: FloatingActionButton) {
        // The button's parent must be a CoordinatorLayout, or this cast throws.
        val params = fab.layoutParams as CoordinatorLayout.LayoutParams
        val fabBehavior = params.behavior as FloatingActionButton.Behavior?
        if (fabBehavior != null) {
            // Auto-hide is turned off so the behavior does not show or hide the button by itself;
            // showFloatingActionButton turns it back on.
            fabBehavior.setAutoHideEnabled(false)
        }
        fab.hide()
    }

    /**
     * To scroll the view to the top of the screen
     */
    fun scrollToTop(view: NestedScrollView?) {
        if (view != null) {
            // Posting defers the scroll until after pending layout; fling(0) stops any running
            // fling before the smooth scroll starts.
            view.post {
                view.fling(0)
                view.smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * Set alpha level of the toolbar's title view (its first child)
     */
    fun setAlphaToolbarTitle(toolbar: Toolbar?, alpha: Int) {
        try {
            // The Int is used directly as the float alpha, so 0 gives fully transparent and 1
            // fully opaque.
            toolbar?.getChildAt(0)?.alpha = alpha.toFloat()
        } catch (e: NullPointerException) {
            Timber.e("no child at index 0: %s", e.message)
        }
    }

    /** Set progress bar progress without animation */
    fun setProgress(bar: ProgressBar?, progress: Int) {
        // Progress and max are both multiplied by 100, so the ratio stays the same: max 10 becomes
        // 1000 and progress 4 becomes 400, which is 40%.
        bar?.progress = progress * 100
    }

    fun setProgressAnimate(bar: ProgressBar?, progress: Int) {
        if (bar != null) {
            // Always animates from 0 rather than from the current progress; the ×100 scale gives
            // 100 integer steps per unit, over 750 ms with deceleration.
            val animation = ObjectAnimator.ofInt(bar, "progress", 0, progress * 100)
            animation.duration = 750L
            animation.interpolator = DecelerateInterpolator()
            animation.start()
        }
    }

    fun setProgressMax(bar: ProgressBar?, max: Int) {
        // Pair with setProgress or setProgressAnimate, which use the same ×100 scale.
        bar?.max = max * 100
    }

    /**
     * Floating action button - Show
     */
    fun showFloatingActionButton(button: FloatingActionButton?) {
        button?.show()
        // Returns early when the button is null; otherwise its parent must be a CoordinatorLayout.
        val params = (button ?: return).layoutParams as CoordinatorLayout.LayoutParams
        val fabBehavior = params.behavior as FloatingActionButton.Behavior?
        if (fabBehavior != null) {
            fabBehavior.setAutoHideEnabled(true)
        }
    }

    /**
     * Set the spinner selection only when the index is within the adapter's range
     */
    fun spinnerSetSelectionChecked(spinner: AppCompatSpinner?, selectedIndex: Int) {
        // Example: with 3 items, index 2 is selected while index 3 only gets logged; a null
        // spinner or adapter, or a negative index, is only logged.
        when {
            spinner?.adapter == null || selectedIndex < 0 -> {
                Timber.d("Spinner null or selection Index is negative.")
            }
            // Set Spinner (with listener) when adapter is set
            spinner.adapter.count > 0 && selectedIndex < spinner.adapter.count -> spinner.setSelection(selectedIndex)
            else -> Timber.d("Size of the Adapter is less then zero or selectedIndex is larger then adapter size.")
        }
    }

    /**
     * Start alpha animation given view
     */
    fun startAlphaAnimation(view: View?, duration: Long, visibility: Int) {
        if (view != null) {
            // The visibility argument only picks the direction (fade in for VISIBLE, fade out
            // otherwise) and is never applied to the view.
            val alphaAnimation = if (visibility == View.VISIBLE)
                AlphaAnimation(0f, 1f)
            else
                AlphaAnimation(1f, 0f)

            alphaAnimation.duration = duration
            // A view Animation does not change the view's own alpha, so fillAfter keeps the final
            // state showing after the animation ends.
            alphaAnimation.fillAfter = true
            // Only a fade-out clears a running animation first.
            if (visibility != View.VISIBLE) view.clearAnimation()
            view.startAnimation(alphaAnimation)
        }
    }

}

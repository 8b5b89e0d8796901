/*
 * Moves a FloatingActionButton along a curved path between the bottom-right corner of an
 * AppBarLayout and the centre of an anchor view as the app bar collapses or expands, and fades
 * registered views with the scroll offset. Each offset change first updates alphas, then, unless
 * an animation is running, compares the offset magnitude with offsetThreshold and the current
 * state to start one of two flows. Collapsing animates the button down to the anchor and then
 * hides it; expanding shows it over the anchor and animates it back up. One shared ValueAnimator
 * drives both flows, and isAnimating is cleared only by the hide callback or the end of the upward
 * animation. setAppBarFadeViews must be called before the first offset change, because the fade
 * lists are lateinit.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs
import kotlin.math.max

/**
 * Implements both the app bar offset listener and the animator frame listener, so the same
 * instance reacts to scrolling and places the button on every animation frame.
 */
class FABPathOffsetChangedListener(private val positionView: View,
                                   private var anchorView: View,
                                   private var alphaView: View?,
                                   private val toolbar: Toolbar,
                                   private val floatingActionButton: FloatingActionButton,
                                   private val offsetThreshold: Int,
                                   pathValueAnimator: ValueAnimator?) : AppBarLayout.OnOffsetChangedListener, ValueAnimator.AnimatorUpdateListener {

    companion object {
        const val FADE_DISTANCE_PERCENTAGE: Float = .5f
        const val ALPHA_INVISIBLE: Float = 0f
        const val ALPHA_VISIBLE: Float = 1f
    }

    //region Animation Values
    private val pathValueAnimator: ValueAnimator
    /**
     * Receives the x and y of the point on the path for the current frame; no tangent is
     * requested.
     */
    private val positionTangent: FloatArray = FloatArray(2)

    private var path: Path? = null
    //endregion

    private val initialAnchorPosition: IntArray = IntArray(2)
    private var anchorWidth: Int = 0

    private val startingPosition: IntArray = IntArray(2)
    private val endingPosition: IntArray = IntArray(2)

    /**
     * Screen point the button snaps to when a computed position is at or above the toolbar's
     * bottom: x centres the button on positionView and y is the toolbar's bottom edge; it stays
     * [0, 0] until setPositionData finds positionView on screen.
     */
    private var maxEndPosition: IntArray = IntArray(2)

    /**
     * Blocks new transitions while one is in progress; it is set before either flow starts.
     */
    private var isAnimating: Boolean = false

    private lateinit var fadeOutViews: ArrayList<View>
    private lateinit var fadeInViews: ArrayList<View>

    private var appBarHeight: Int = 0
    private var toolBarHeight: Int = 0
    /**
     * BEGINNING means the button sits on the app bar; END means it has moved to, or been hidden
     * at, the anchor.
     */
    private var currentState: CurrentState = CurrentState.BEGINNING

    private lateinit var startingView: View
    private lateinit var endingView: View

    init {
        //If the ValueAnimator  was set for child use it there, if not use the default path value animator
        this.pathValueAnimator = pathValueAnimator ?: ValueAnimator.ofFloat(0f, 1f)
        // Before layout this usually finds zero positions and leaves maxEndPosition at its
        // default; it runs again at every animation start.
        setPositionData()
    }

    /**
     * AppBarLayout reports 0 when fully expanded and negative values as it collapses, so only the
     * magnitude is compared; e.g. threshold 150 and offset -200 in state BEGINNING start the
     * downward flow.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        setAlphaChange(offset)

        if (isAnimating) return

        //User scrolls up, animate FAB from down to up
        if (abs(offset) <= offsetThreshold && currentState == CurrentState.END) {
            isAnimating = true

            startingView = anchorView
            endingView = appBarLayout

            startingView.getLocationOnScreen(startingPosition)
            correctPositionToCenter(startingPosition, startingView)

            currentState = CurrentState.BEGINNING
            // The button is placed on the anchor before being shown, so it appears where the
            // anchor was; the upward path starts in onShown.
            floatingActionButton.x = startingPosition[0].toFloat()
            floatingActionButton.y = startingPosition[1].toFloat()

            floatingActionButton.show(floatingActionButtonVisibilityChangeListener)

        } else if (abs(offset) > offsetThreshold && currentState == CurrentState.BEGINNING) {
            // User scrolls down, animate FAB from up to down
            isAnimating = true

            currentState = CurrentState.END

            startingView = appBarLayout
            endingView = anchorView

            // State flips to END before the animation starts, so further offsets past the
            // threshold start nothing while it runs.
            animatePath(startingView, endingView, listener = object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    anchorView.visibility = View.VISIBLE
                    alphaView?.animate()?.alpha(ALPHA_VISIBLE)
                    floatingActionButton.hide(floatingActionButtonVisibilityChangeListener)

                    // The animator is shared by both flows, so each listener removes itself at the
                    // end; otherwise it would fire again when the other flow reuses the animator.
                    pathValueAnimator.removeListener(this)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {
                    // Refreshes maxEndPosition now that the views are laid out.
                    setPositionData()
                }
            })
        }
    }

    /**
     * Builds the curve from the current screen positions of both views, then starts the shared
     * animator; frames arrive in onAnimationUpdate.
     */
    internal fun animatePath(start: View, end: View, listener : Animator.AnimatorListener?) {
        path = getQuadBezierPath(start, end)
        pathValueAnimator.addUpdateListener(this)
        if (listener != null) pathValueAnimator.addListener(listener)
        pathValueAnimator.start()
    }

    private fun getQuadBezierPath(start: View, end: View): Path {
        start.getLocationOnScreen(startingPosition)
        correctPositionToCenter(startingPosition, start)

        end.getLocationOnScreen(endingPosition)
        correctPositionToCenter(endingPosition, end)


        return Path().apply {
            //Start from the top of the view, this is the beginning of the curve
            moveTo(startingPosition[0].toFloat(), startingPosition[1].toFloat())

            // Screen y grows downward, so the control point takes the lower y and the rightmost x;
            // e.g. start (900, 400) and end (500, 1200) give control (900, 1200), so the button
            // leaves straight down and arrives moving left.
            val controlY: Float = max(startingPosition[1], endingPosition[1]).toFloat()
            val controlX: Float = max(startingPosition[0], endingPosition[0]).toFloat()

            quadTo(controlX, controlY, endingPosition[0].toFloat(), endingPosition[1].toFloat())
        }
    }

    /**
     * The end point is recomputed on every frame because the target view can move while the app
     * bar scrolls; only the path's last point is replaced, so the start and control points stay
     * fixed.
     */
    private fun getCorrectedPathForUIMovement(path: Path, view : View): Path {
        //get the location of the view and update it to reflect corner of view to center
        view.getLocationOnScreen(endingPosition)
        correctPositionToCenter(endingPosition, view)

        //Set the last position of the path as the view position as the view has changed position
        path.setLastPoint(endingPosition[0].toFloat(), endingPosition[1].toFloat())

        return path
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        //normalized value used for tracking position on path
        path?.let {
            val value: Float = animation.animatedFraction

            val correctedPathForUIMovement = getCorrectedPathForUIMovement(it, endingView)

            // The length is measured on the corrected path each frame; e.g. length 1000 and
            // fraction 0.25 place the button 250 pixels along the curve.
            val pathMeasure = PathMeasure(correctedPathForUIMovement, false)

            // getPosTan returns false for an empty path, in which case the button keeps its
            // previous position.
            if (pathMeasure.getPosTan(pathMeasure.length * value, positionTangent, null)
                    .not()) return

            floatingActionButton.x = positionTangent[0]
            floatingActionButton.y = positionTangent[1]
        }
    }

    internal fun setPositionData() {
        //Update the position for initial top start point for curve
        positionView.getLocationOnScreen(initialAnchorPosition)

        // A zero width, as before measurement, keeps the last known width.
        if (positionView.width != 0) {
            anchorWidth = positionView.width
        }

        val toolbarPosition: IntArray = IntArray(2)
        toolbar.getLocationOnScreen(toolbarPosition)

        // The snap point is recomputed only once positionView has positive screen coordinates and
        // the toolbar has a height; otherwise the previous value stays.
        if (initialAnchorPosition[0] > 0 && initialAnchorPosition[1] > 0 && toolbar.height != 0) {
            // e.g. positionView at x 300 with width 200 and a 56-pixel button gives 300 + 100 - 28
            // = 372.
            toolbarPosition[0] = initialAnchorPosition[0] + (anchorWidth / 2) - floatingActionButton.width / 2
            toolbarPosition[1] = toolbarPosition[1] + toolbar.height

            //Use to limit animation values to this range
            maxEndPosition = toolbarPosition
        }
    }

    private fun setAlphaChange(offset: Int) {
        // Fading spans half the height beyond the toolbar; e.g. app bar 600 and toolbar 200 give
        // 200, so at offset -100 fade-out views reach alpha 0.5, and fade-in views rise after -200
        // to reach 1 at -400.
        val transitionSpace: Float = (appBarHeight - toolBarHeight) * FADE_DISTANCE_PERCENTAGE

        (this.fadeOutViews).forEach {
            it.alpha = ALPHA_VISIBLE - (Math.abs(offset) / transitionSpace)
        }

        (fadeInViews).forEach {
            it.alpha = (Math.abs(offset) - transitionSpace) / transitionSpace
        }
    }

    /**
     * Converts a view's top-left screen position in place into the button's top-left position for
     * that view, then snaps it to maxEndPosition when it lies at or above the toolbar's bottom or
     * at or before the screen origin.
     */
    private fun correctPositionToCenter(position: IntArray, view: View) {
        when (view) {
            is AppBarLayout -> {
                //Set the bounds of the app bar to the top right of the view
                val floatingActionButtonLayoutParams: CoordinatorLayout.LayoutParams = floatingActionButton.layoutParams as CoordinatorLayout.LayoutParams
                val margin: Int = floatingActionButtonLayoutParams.rightMargin

                // Right-aligns the button inside the app bar, keeping the button's right margin.
                position[0] += view.width - (floatingActionButton.width + margin)
                // The button's vertical centre sits on the app bar's bottom edge.
                position[1] += (view.height - floatingActionButton.height / 2) //Removing the margin as there isn't one visiable on view
            }
            //set the bounds of the UI view to the center of that view
            else -> {
                position[0] += view.width / 2 - floatingActionButton.width / 2
                position[1] += view.height / 2 - floatingActionButton.height / 2
            }
        }

        // Snapping also restores the anchor and alpha view and, in state BEGINNING, sets END and
        // hides the button; this runs on every position correction, including per-frame ones.
        if ((position[0] <= 0 && position[1] <= 0) || position[1] <= maxEndPosition[1]) {
            //Validate the positions is actually a change in value from start or end point. If not set to the max end point, as this is where our FAB should be.
            position[0] = maxEndPosition[0]
            position[1] = maxEndPosition[1]

            anchorView.visibility = View.VISIBLE
            alphaView?.animate()?.alpha(ALPHA_VISIBLE)

            if (currentState == CurrentState.BEGINNING) {
                //When scrolling up hide the FAB if at the correct position
                currentState = CurrentState.END
                floatingActionButton.hide(floatingActionButtonVisibilityChangeListener)
            }
        }

    }

    /**
     * Links the Material show and hide calls to the path flows: hiding clears isAnimating, and
     * showing starts the upward animation.
     */
    private val floatingActionButtonVisibilityChangeListener: FloatingActionButton.OnVisibilityChangedListener = object : FloatingActionButton.OnVisibilityChangedListener() {
        override fun onHidden(fab: FloatingActionButton?) {
            isAnimating = false

            super.onHidden(fab)
        }

        override fun onShown(fab: FloatingActionButton?) {
            super.onShown(fab)

            // The anchor is hidden only after the button is fully shown at the anchor's position.
            anchorView.visibility = View.INVISIBLE
            alphaView?.animate()?.alpha(ALPHA_INVISIBLE)

            //Animate the path up
            animatePath(startingView, endingView, object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    this@FABPathOffsetChangedListener.isAnimating = false

                    this@FABPathOffsetChangedListener.pathValueAnimator.removeListener(this)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {
                    setPositionData()
                }
            })
        }
    }

    /**
     * Path endpoints use the new view only for transitions that start after this call, because
     * each flow copies the anchor into startingView or endingView when it begins.
     */
    fun anchorView(mAnchorView: View) {
        this.anchorView = mAnchorView
    }

    fun alphaView(mAlphaView: View) {
        this.alphaView = mAlphaView
    }

    /**
     * The lists are kept by reference, so later changes to them change which views fade.
     */
    fun setAppBarFadeViews(fadeOutViews: ArrayList<View>,
                           fadeInViews: ArrayList<View>,
                           appBarHeight: Int,
                           toolBarHeight: Int) {
        this.fadeOutViews = fadeOutViews
        this.fadeInViews = fadeInViews
        this.appBarHeight = appBarHeight
        this.toolBarHeight = toolBarHeight
    }

    enum class CurrentState{
        BEGINNING,
        END
    }
}

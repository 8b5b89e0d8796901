/*
 * Row of star views that shows an average rating, with each star filled from 0 to 1. Attributes
 * give the star count, rating and colour. Every rating or colour change rebuilds all stars from
 * the stored values.
 */
package com.pelvarel.mobileapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

class RatingStarsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var numberOfStars = 5
    private var averageRating: Float = 0.0f
    private var colorOfStars: Int = resources.getColor(R.color.color_primary_active_dark, context.theme)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingStarsView, defStyleAttr, 0)
        // The count is read before the setters below because each setter rebuilds the stars with
        // the current count. Construction builds the stars three times, and the last build has the
        // final values.
        numberOfStars = typedArray.getInt(R.styleable.RatingStarsView_numberOfStars, numberOfStars)
        setAverageRating(typedArray.getFloat(R.styleable.RatingStarsView_averageRating, averageRating))
        setColorOfStars(typedArray.getColor(R.styleable.RatingStarsView_colorOfStars,
                resources.getColor(R.color.color_primary_active_dark, context.theme)))
        typedArray.recycle()

        initRatingStars()
    }

    private fun buildStarView(shadingPercentage: Float = 0.0f): StarView {
        return StarView(context).apply {
            this.setShadingPercentage(shadingPercentage)
            this.setColorStar(colorOfStars)
            // Weight 1 gives each star an equal share of the row, with a small margin on each
            // side.
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = resources.getDimensionPixelSize(R.dimen.default_margin_xsmall)
                marginEnd = resources.getDimensionPixelSize(R.dimen.default_margin_xsmall)
            }
        }
    }

    private fun initRatingStars() {
        if (childCount > 0) {
            removeAllViews()
        }
        // The rating is spent one star at a time, so 3.4 with five stars gives fills of 1, 1, 1,
        // 0.4 and 0. A rating above the count fills every star, a negative rating leaves all stars
        // empty, and a count of zero or less adds no stars.
        var leftOverRatings = averageRating

        for (i in 1..numberOfStars) {
            if (leftOverRatings > 1.0f) {
                addView(buildStarView(1.0f))
            } else {
                addView(buildStarView(if (leftOverRatings > 0.0f) leftOverRatings else 0.0f))
            }
            leftOverRatings -= 1.0f
        }
    }

    fun getAverageRating(): Float = averageRating

    fun getColorOfStars(): Int = colorOfStars

    fun setAverageRating(averageRating: Float) {
        this.averageRating = averageRating
        initRatingStars()
    }

    fun setColorOfStars(colorOfStars: Int) {
        this.colorOfStars = colorOfStars
        initRatingStars()
    }
}

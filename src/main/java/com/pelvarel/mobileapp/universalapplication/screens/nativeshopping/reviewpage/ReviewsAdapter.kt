/*
 * Binds product reviews to rows of view_product_review in a RecyclerView. The response is filtered
 * once, at construction, to reviews that have a rating, a title and body text. That one list
 * drives both getItemCount and onBindViewHolder, so positions index the filtered reviews. Each
 * bind sets every row view, including the stars, nickname, relative age, title, text,
 * recommendation icon and accessibility descriptions, so a recycled holder carries nothing over
 * from the review it showed before.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reviewpage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bazaarvoice.bvandroidsdk.Review
import com.bazaarvoice.bvandroidsdk.ReviewResponse
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.widgets.RatingStarsView

/**
 * Reviews Adapter for PDP Reviews
 */
class ReviewsAdapter(
    val context: Context?,
    response: ReviewResponse?,
) : RecyclerView.Adapter<ReviewsAdapter.ViewHolder>() {

    /**
     * A list of items to display (or filter) in the RecyclerView.
     */
    private val reviewFilteredItems: List<Review>? =
        response?.results?.filter { it.rating != null && it.title.isNotNullOrBlank() && it.reviewText.isNotNullOrBlank() }

    /**
     * The filtered list is null when response or its results are null. checkForNull turns the
     * nullable size into the Int count reported to RecyclerView.
     */
    override fun getItemCount() = reviewFilteredItems?.size.checkForNull()

    /**
     * Data holders for binding.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Views are looked up once per inflated row and reused each time the holder is rebound.
        val reviewContainer: ConstraintLayout = view.findViewById(R.id.cl_review)
        val ratingStarsView: RatingStarsView = view.findViewById(R.id.rating_stars_view)
        val userNameView: AppCompatTextView = view.findViewById(R.id.user_name_view)
        val ageReviewView: AppCompatTextView = view.findViewById(R.id.age_review_view)
        val reviewTitleView: AppCompatTextView = view.findViewById(R.id.review_title_view)
        val reviewCommentView: AppCompatTextView = view.findViewById(R.id.review_comment_view)
        val recommendedIconView: AppCompatImageView = view.findViewById(R.id.recommend_icon_view)
        val recommendedTextView: AppCompatTextView = view.findViewById(R.id.recommend_description_view)
        val dotSeparator: AppCompatImageView = view.findViewById(R.id.dot_separator_view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes the filtered list. For example, if the response had three reviews and
        // the second lacked a title, position 1 is the third review.
        val item: Review? = reviewFilteredItems?.get(position)
        // Both branches fill the averageOverallRating placeholder of the row's accessibility
        // description with this review's rating as text.
        if (reviewFilteredItems?.isEmpty() == true) {
            holder.reviewContainer.contentDescription =
                context?.getString(R.string.native_shopping_pdp_reviews_zero_count_a11y)
                    ?.formatWithMap(mapOf("averageOverallRating" to item?.rating?.toString()))
        } else {
            holder.reviewContainer.contentDescription =
                context?.getString(R.string.native_shopping_pdp_reviews_a11y)
                    ?.formatWithMap(mapOf("averageOverallRating" to item?.rating?.toString()))
        }
        // Filtered items always have a rating, so the 0.0f fallback applies only when item is
        // null. A rating of 4 is drawn as 4.0f.
        val floatRating = item?.rating?.toFloat() ?: 0.0f
        holder.ratingStarsView.setAverageRating(floatRating)

        holder.userNameView.text = item?.userNickname
        holder.userNameView.contentDescription = context?.getString(R.string.native_shopping_pdp_reviews_reviewed_by_a11y)
            ?.formatWithMap(mapOf("reviewedBy" to item?.userNickname))

        // The age text is set only when a submission date exists, and cleared otherwise.
        holder.ageReviewView.text = null
        item?.submissionDate?.let {
            TimeUtils.relativeStringFromToday(it).apply {
                holder.ageReviewView.text = this
            }
        }

        holder.reviewTitleView.text = item?.title
        holder.reviewCommentView.text = item?.reviewText

        // The dot sits between the nickname and the age, so it shows only when both are present. A
        // blank nickname or a missing submission date hides it with GONE.
        if (!item?.userNickname.isBlankOrNull() && item?.submissionDate != null) {
            holder.dotSeparator.visibility = View.VISIBLE
        } else {
            holder.dotSeparator.visibility = View.GONE
        }

        // A null recommended value is treated like false and shows the thumbs-down icon with the
        // not-recommend text.
        if (item?.recommended == true) {
            holder.recommendedIconView.setBackgroundResource(R.drawable.ic_thumbs_up)
            holder.recommendedTextView.text = context?.getString(R.string.product_reviews_recommend)
        } else {
            holder.recommendedIconView.setBackgroundResource(R.drawable.ic_thumbs_down)
            holder.recommendedTextView.text = context?.getString(R.string.product_reviews_not_recommend)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent only supplies the layout params.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_product_review, viewGroup, false)
        return ViewHolder(view)
    }
}

/*
 * Maps layout_pdp_product_reviews to fields: the ConstraintLayout root, a ConstraintLayout Group,
 * a RatingStarsView and two text views. bind resolves the four descendants in turn, and both
 * inflate overloads delegate to it, so every instance has all five views set. Lookup failure is
 * reported as a NullPointerException with the resource name of the first missing id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.RatingStarsView;

/**
 * View binding of layout_pdp_product_reviews, written from the views ProductCorePDPFragment reads in it.
 */
public final class LayoutPdpProductReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout clReviews;
  /**
   * Group is a ConstraintLayout helper that lists other views by id; finding it here does not
   * resolve or check those referenced views.
   */
  @NonNull
  public final Group groupReviews;
  @NonNull
  public final RatingStarsView rsvReviewsRatingStars;
  @NonNull
  public final AppCompatTextView tvReviewsStarsAverage;
  @NonNull
  public final AppCompatTextView tvReviewsTotal;

  /**
   * Instances come only from bind, which has already null-checked each argument.
   */
  private LayoutPdpProductReviewsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clReviews, @NonNull Group groupReviews, @NonNull RatingStarsView rsvReviewsRatingStars, @NonNull AppCompatTextView tvReviewsStarsAverage, @NonNull AppCompatTextView tvReviewsTotal) {
    this.rootView = rootView;
    this.clReviews = clReviews;
    this.groupReviews = groupReviews;
    this.rsvReviewsRatingStars = rsvReviewsRatingStars;
    this.tvReviewsStarsAverage = tvReviewsStarsAverage;
    this.tvReviewsTotal = tvReviewsTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpProductReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater even when not attaching so the root gets layout params
   * suited to that parent's type.
   */
  @NonNull
  public static LayoutPdpProductReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pdp_product_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpProductReviewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the root is of another type; the same reference is later
      // passed as rootView as well.
      ConstraintLayout clReviews = (ConstraintLayout) rootView;
      id = R.id.group_reviews;
      // The generic findViewById takes its type from the variable, so a view with group_reviews of
      // another class fails with ClassCastException rather than reaching the null check.
      Group groupReviews = rootView.findViewById(id);
      if (groupReviews == null) {
        break missingId;
      }
      id = R.id.rsv_reviews_rating_stars;
      RatingStarsView rsvReviewsRatingStars = rootView.findViewById(id);
      if (rsvReviewsRatingStars == null) {
        break missingId;
      }
      id = R.id.tv_reviews_stars_average;
      AppCompatTextView tvReviewsStarsAverage = rootView.findViewById(id);
      if (tvReviewsStarsAverage == null) {
        break missingId;
      }
      id = R.id.tv_reviews_total;
      AppCompatTextView tvReviewsTotal = rootView.findViewById(id);
      if (tvReviewsTotal == null) {
        break missingId;
      }
      return new LayoutPdpProductReviewsBinding((ConstraintLayout) rootView, clReviews, groupReviews, rsvReviewsRatingStars, tvReviewsStarsAverage, tvReviewsTotal);
    }
    // id at this point is the one whose lookup returned null, e.g. tv_reviews_total gives
    // "<package>:id/tv_reviews_total".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

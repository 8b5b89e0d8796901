/*
 * Binds one product review layout: a ConstraintLayout root holding user name, review title,
 * comment and age texts, a dot separator, a recommend icon and description, and a RatingStarsView,
 * all found by id. Both inflate overloads pass the inflated root to bind, which keeps typed
 * references to those views. clReview is the root itself, the same object getRoot returns. If any
 * of the eight looked-up views is absent, bind throws NullPointerException naming the first
 * missing one, and no binding is made.
 */
package com.pelvarel.mobileapp.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.widgets.R;
import com.pelvarel.mobileapp.widgets.RatingStarsView;

/**
 * Generated class from view binding for {@code view_product_review.xml}
 */
public final class ViewProductReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ageReviewView;

  @NonNull
  public final ConstraintLayout clReview;

  @NonNull
  public final AppCompatImageView dotSeparatorView;

  /**
   * Typed as RatingStarsView from this widgets package, so the layout must declare that class for
   * this id; any other view type there throws ClassCastException in bind.
   */
  @NonNull
  public final RatingStarsView ratingStarsView;

  @NonNull
  public final AppCompatTextView recommendDescriptionView;

  @NonNull
  public final AppCompatImageView recommendIconView;

  @NonNull
  public final AppCompatTextView reviewCommentView;

  @NonNull
  public final AppCompatTextView reviewTitleView;

  @NonNull
  public final AppCompatTextView userNameView;

  private ViewProductReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ageReviewView, @NonNull ConstraintLayout clReview,
      @NonNull AppCompatImageView dotSeparatorView, @NonNull RatingStarsView ratingStarsView,
      @NonNull AppCompatTextView recommendDescriptionView,
      @NonNull AppCompatImageView recommendIconView, @NonNull AppCompatTextView reviewCommentView,
      @NonNull AppCompatTextView reviewTitleView, @NonNull AppCompatTextView userNameView) {
    this.rootView = rootView;
    this.ageReviewView = ageReviewView;
    this.clReview = clReview;
    this.dotSeparatorView = dotSeparatorView;
    this.ratingStarsView = ratingStarsView;
    this.recommendDescriptionView = recommendDescriptionView;
    this.recommendIconView = recommendIconView;
    this.reviewCommentView = reviewCommentView;
    this.reviewTitleView = reviewTitleView;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into LayoutParams, so a
    // container that adds the view later uses its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding happens below, and attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_product_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductReviewBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it holds the first missing id in this
    // order; e.g. with both the title and the user name gone, review_title_view is reported.
    int id;
    missingId: {
      id = R.id.age_review_view;
      AppCompatTextView ageReviewView = (AppCompatTextView) rootView.findViewById(id);
      if (ageReviewView == null) {
        break missingId;
      }

      // clReview takes the root without a search; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout clReview = (ConstraintLayout) rootView;

      id = R.id.dot_separator_view;
      AppCompatImageView dotSeparatorView = (AppCompatImageView) rootView.findViewById(id);
      if (dotSeparatorView == null) {
        break missingId;
      }

      id = R.id.rating_stars_view;
      RatingStarsView ratingStarsView = (RatingStarsView) rootView.findViewById(id);
      if (ratingStarsView == null) {
        break missingId;
      }

      id = R.id.recommend_description_view;
      AppCompatTextView recommendDescriptionView = (AppCompatTextView) rootView.findViewById(id);
      if (recommendDescriptionView == null) {
        break missingId;
      }

      id = R.id.recommend_icon_view;
      AppCompatImageView recommendIconView = (AppCompatImageView) rootView.findViewById(id);
      if (recommendIconView == null) {
        break missingId;
      }

      id = R.id.review_comment_view;
      AppCompatTextView reviewCommentView = (AppCompatTextView) rootView.findViewById(id);
      if (reviewCommentView == null) {
        break missingId;
      }

      id = R.id.review_title_view;
      AppCompatTextView reviewTitleView = (AppCompatTextView) rootView.findViewById(id);
      if (reviewTitleView == null) {
        break missingId;
      }

      id = R.id.user_name_view;
      AppCompatTextView userNameView = (AppCompatTextView) rootView.findViewById(id);
      if (userNameView == null) {
        break missingId;
      }

      return new ViewProductReviewBinding((ConstraintLayout) rootView, ageReviewView, clReview,
          dotSeparatorView, ratingStarsView, recommendDescriptionView, recommendIconView,
          reviewCommentView, reviewTitleView, userNameView);
    }
    // Only reached through a break; the message carries the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

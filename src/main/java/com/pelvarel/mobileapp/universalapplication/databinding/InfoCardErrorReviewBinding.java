/*
 * Gives typed access to the info_card_error_review layout, whose root is a Material card rather
 * than a ConstraintLayout. inflate creates the tree and passes its root to bind. bind finds an
 * inner constraint container plus an icon and a text, then builds the holder. The card root is
 * exposed both through getRoot() and through cvSystemError. A missing child produces an exception
 * that names it.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvarel.mobileapp.universalapplication.R;

/**
 * A view binding for the {@code info_card_error_review} layout.
 */
public final class InfoCardErrorReviewBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The root is a MaterialCardView, which is why getRoot() returns that type instead of
   * ConstraintLayout.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  /**
   * Unlike the root, this container is a child that must be found by ID.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clInfoErrorReview;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView cvSystemError;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSystemErrorWarning;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSystemErrorInfo;

  private InfoCardErrorReviewBinding(@NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clInfoErrorReview,
      @NonNull com.google.android.material.card.MaterialCardView cvSystemError,
      @NonNull androidx.appcompat.widget.AppCompatImageView ivSystemErrorWarning,
      @NonNull androidx.appcompat.widget.AppCompatTextView tvSystemErrorInfo) {
    this.rootView = rootView;
    this.clInfoErrorReview = clInfoErrorReview;
    this.cvSystemError = cvSystemError;
    this.ivSystemErrorWarning = ivSystemErrorWarning;
    this.tvSystemErrorInfo = tvSystemErrorInfo;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCardErrorReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoCardErrorReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the card itself is returned. Attachment to the parent is done
    // separately when requested.
    View root = inflater.inflate(R.layout.info_card_error_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCardErrorReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The inner container is checked first. If it is missing, the error names
      // cl_info_error_review, and the remaining views are not searched.
      id = R.id.cl_info_error_review;
      androidx.constraintlayout.widget.ConstraintLayout clInfoErrorReview = rootView.findViewById(id);
      if (clInfoErrorReview == null) {
        break missingId;
      }

      // The card root needs no lookup. Passing bind a view that is not a MaterialCardView fails
      // here with ClassCastException.
      com.google.android.material.card.MaterialCardView cvSystemError = (com.google.android.material.card.MaterialCardView) rootView;

      id = R.id.iv_system_error_warning;
      androidx.appcompat.widget.AppCompatImageView ivSystemErrorWarning = rootView.findViewById(id);
      if (ivSystemErrorWarning == null) {
        break missingId;
      }

      id = R.id.tv_system_error_info;
      androidx.appcompat.widget.AppCompatTextView tvSystemErrorInfo = rootView.findViewById(id);
      if (tvSystemErrorInfo == null) {
        break missingId;
      }

      // Every child was found, so the holder can be built with non-null fields.
      return new InfoCardErrorReviewBinding((com.google.android.material.card.MaterialCardView) rootView,
          clInfoErrorReview, cvSystemError, ivSystemErrorWarning, tvSystemErrorInfo);
    }
    // Only a break reaches this point, and id then names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_head_start layout, exposing its containers, scroll view, progress bar and
 * text views, plus two nested binding objects for included layouts. inflate builds the tree and
 * hands the root to bind, which looks up each required ID in a fixed order and stops at the first
 * absence with a NullPointerException naming that ID. For each include, bind finds the included
 * view by the include's ID and passes it to that layout's own bind, so the nested bindings are
 * created within the same call. An instance is created only after every lookup has succeeded.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class FragmentHeadStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same view as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout clHeadStart;

  @NonNull
  public final ConstraintLayout clHeadStartTilesList;

  /**
   * This field holds a binding object rather than a view. The included layout's views are reached
   * through it, and its root is the view found under the include's ID.
   */
  @NonNull
  public final LayoutHeadStartRedeemBinding includeHeadStartRedeemPoints;

  @NonNull
  public final LayoutHeadStartStatusBinding includeHeadStartStatus;

  @NonNull
  public final ProgressBar progressBarHeadStart;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout topContent;

  @NonNull
  public final AppCompatTextView tvHeadStartAssignmentStartAt;

  @NonNull
  public final AppCompatTextView tvYourHeadStart;

  @NonNull
  public final AppCompatTextView tvYourHeadStartDesc;

  private FragmentHeadStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeadStart, @NonNull ConstraintLayout clHeadStartTilesList,
      @NonNull LayoutHeadStartRedeemBinding includeHeadStartRedeemPoints,
      @NonNull LayoutHeadStartStatusBinding includeHeadStartStatus,
      @NonNull ProgressBar progressBarHeadStart, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout topContent, @NonNull AppCompatTextView tvHeadStartAssignmentStartAt,
      @NonNull AppCompatTextView tvYourHeadStart,
      @NonNull AppCompatTextView tvYourHeadStartDesc) {
    this.rootView = rootView;
    this.clHeadStart = clHeadStart;
    this.clHeadStartTilesList = clHeadStartTilesList;
    this.includeHeadStartRedeemPoints = includeHeadStartRedeemPoints;
    this.includeHeadStartStatus = includeHeadStartStatus;
    this.progressBarHeadStart = progressBarHeadStart;
    this.scrollView = scrollView;
    this.topContent = topContent;
    this.tvHeadStartAssignmentStartAt = tvHeadStartAssignmentStartAt;
    this.tvYourHeadStart = tvYourHeadStart;
    this.tvYourHeadStartDesc = tvYourHeadStartDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeadStartBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attaching, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeadStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root even when a parent is given, so bind can
    // cast it. Attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_head_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeadStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is a cast of the root, so it cannot be missing, but a root of another type throws
      // ClassCastException before any lookup runs.
      ConstraintLayout clHeadStart = (ConstraintLayout) rootView;

      id = R.id.cl_head_start_tiles_list;
      ConstraintLayout clHeadStartTilesList = rootView.findViewById(id);
      if (clHeadStartTilesList == null) {
        break missingId;
      }

      id = R.id.include_head_start_redeem_points;
      // An include's android:id replaces the ID of the included layout's root, so this lookup
      // returns that root view, which is what the nested bind receives.
      View includeHeadStartRedeemPoints = rootView.findViewById(id);
      if (includeHeadStartRedeemPoints == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so it may already exist when a
      // later ID proves missing. It is then dropped along with the thrown exception.
      LayoutHeadStartRedeemBinding binding_includeHeadStartRedeemPoints = LayoutHeadStartRedeemBinding.bind(includeHeadStartRedeemPoints);

      id = R.id.include_head_start_status;
      View includeHeadStartStatus = rootView.findViewById(id);
      if (includeHeadStartStatus == null) {
        break missingId;
      }
      LayoutHeadStartStatusBinding binding_includeHeadStartStatus = LayoutHeadStartStatusBinding.bind(includeHeadStartStatus);

      id = R.id.progress_bar_head_start;
      ProgressBar progressBarHeadStart = rootView.findViewById(id);
      if (progressBarHeadStart == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_content;
      ConstraintLayout topContent = rootView.findViewById(id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.tv_head_start_assignment_start_at;
      AppCompatTextView tvHeadStartAssignmentStartAt = rootView.findViewById(id);
      if (tvHeadStartAssignmentStartAt == null) {
        break missingId;
      }

      id = R.id.tv_your_head_start;
      AppCompatTextView tvYourHeadStart = rootView.findViewById(id);
      if (tvYourHeadStart == null) {
        break missingId;
      }

      id = R.id.tv_your_head_start_desc;
      AppCompatTextView tvYourHeadStartDesc = rootView.findViewById(id);
      if (tvYourHeadStartDesc == null) {
        break missingId;
      }

      return new FragmentHeadStartBinding((ConstraintLayout) rootView, clHeadStart,
          clHeadStartTilesList, binding_includeHeadStartRedeemPoints, binding_includeHeadStartStatus,
          progressBarHeadStart, scrollView, topContent, tvHeadStartAssignmentStartAt,
          tvYourHeadStart, tvYourHeadStartDesc);
    }
    // The message names only the first missing ID in lookup order. For example, if
    // tv_your_head_start and tv_your_head_start_desc are both absent, only tv_your_head_start is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

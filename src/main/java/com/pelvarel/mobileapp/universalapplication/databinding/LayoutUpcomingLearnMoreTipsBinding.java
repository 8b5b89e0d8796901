/*
 * Holds typed references to the two Group views and the nested ConstraintLayout of
 * layout_upcoming_learn_more_tips. Either inflate overload inflates the layout and passes the root
 * to bind, which looks up each required child by id and builds the instance; bind can also be
 * given a view inflated elsewhere. All fields are final and set once by the private constructor,
 * so an instance only exists when every required view was found.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/** Typed references to the views of layout_upcoming_learn_more_tips. */
public final class LayoutUpcomingLearnMoreTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupOnlineExcluded;

  @NonNull
  public final Group groupStoreExcluded;

  @NonNull
  public final ConstraintLayout clLearnMoreTips;

  private LayoutUpcomingLearnMoreTipsBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupOnlineExcluded, @NonNull Group groupStoreExcluded, @NonNull ConstraintLayout clLearnMoreTips) {
    this.rootView = rootView;
    this.groupOnlineExcluded = groupOnlineExcluded;
    this.groupStoreExcluded = groupStoreExcluded;
    this.clLearnMoreTips = clLearnMoreTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpcomingLearnMoreTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpcomingLearnMoreTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so a non-null parent only supplies layout params; the
    // addView below does the attaching, which is why parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_upcoming_learn_more_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpcomingLearnMoreTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves the id of the first missing
    // view; e.g. if group_online_excluded is found but group_store_excluded is not, id holds
    // R.id.group_store_excluded and cl_learn_more_tips is never searched.
    missingId: {
      id = R.id.group_online_excluded;
      Group groupOnlineExcluded = rootView.findViewById(id);
      if (groupOnlineExcluded == null) {
        break missingId;
      }

      id = R.id.group_store_excluded;
      Group groupStoreExcluded = rootView.findViewById(id);
      if (groupStoreExcluded == null) {
        break missingId;
      }

      id = R.id.cl_learn_more_tips;
      ConstraintLayout clLearnMoreTips = rootView.findViewById(id);
      if (clLearnMoreTips == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than the missing-view
      // exception.
      return new LayoutUpcomingLearnMoreTipsBinding((ConstraintLayout) rootView, groupOnlineExcluded, groupStoreExcluded, clLearnMoreTips);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the view's id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

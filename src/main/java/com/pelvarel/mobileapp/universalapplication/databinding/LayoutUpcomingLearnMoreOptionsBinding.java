/*
 * Binds R.layout.layout_upcoming_learn_more_options: two Groups, a text view and a nested
 * ConstraintLayout, all found by id below the root. inflate inflates the layout, attaches it only
 * on request and then calls bind. bind checks each id in order and builds the binding only when
 * all four are found. Unlike the other bindings in this package, it has no public field for the
 * root, and it casts the root only at construction.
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

/** Typed references to the views of layout_upcoming_learn_more_options. */
public final class LayoutUpcomingLearnMoreOptionsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, because no public field refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so its visibility applies to the views it references. This class
   * never sets it.
   */
  @NonNull
  public final Group groupStorePickup;

  @NonNull
  public final Group groupShipToMe;

  @NonNull
  public final AppCompatTextView tvLearnMoreOptionsSuggestion1;

  /**
   * Found by id, so it is a view within the hierarchy rather than the root. It is the root only if
   * the root itself carries cl_learn_more_options_tip_no_matter, since findViewById also checks
   * the root.
   */
  @NonNull
  public final ConstraintLayout clLearnMoreOptionsTipNoMatter;

  private LayoutUpcomingLearnMoreOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupStorePickup, @NonNull Group groupShipToMe, @NonNull AppCompatTextView tvLearnMoreOptionsSuggestion1, @NonNull ConstraintLayout clLearnMoreOptionsTipNoMatter) {
    this.rootView = rootView;
    this.groupStorePickup = groupStorePickup;
    this.groupShipToMe = groupShipToMe;
    this.tvLearnMoreOptionsSuggestion1 = tvLearnMoreOptionsSuggestion1;
    this.clLearnMoreOptionsTipNoMatter = clLearnMoreOptionsTipNoMatter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpcomingLearnMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpcomingLearnMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_upcoming_learn_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpcomingLearnMoreOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No cast happens before this lookup. A root that is not a ConstraintLayout is therefore
      // caught only after all four lookups succeed.
      id = R.id.group_store_pickup;
      Group groupStorePickup = rootView.findViewById(id);
      if (groupStorePickup == null) {
        break missingId;
      }

      id = R.id.group_ship_to_me;
      Group groupShipToMe = rootView.findViewById(id);
      if (groupShipToMe == null) {
        break missingId;
      }

      id = R.id.tv_learn_more_options_suggestion1;
      AppCompatTextView tvLearnMoreOptionsSuggestion1 = rootView.findViewById(id);
      if (tvLearnMoreOptionsSuggestion1 == null) {
        break missingId;
      }

      id = R.id.cl_learn_more_options_tip_no_matter;
      ConstraintLayout clLearnMoreOptionsTipNoMatter = rootView.findViewById(id);
      if (clLearnMoreOptionsTipNoMatter == null) {
        break missingId;
      }

      // The ConstraintLayout cast is made here, after every id is found. A wrong root type throws
      // ClassCastException at this point instead of the missing-id error.
      return new LayoutUpcomingLearnMoreOptionsBinding((ConstraintLayout) rootView, groupStorePickup, groupShipToMe, tvLearnMoreOptionsSuggestion1, clLearnMoreOptionsTipNoMatter);
    }
    // Names the first id that was not found. If group_store_pickup and group_ship_to_me are both
    // absent, only group_store_pickup is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
